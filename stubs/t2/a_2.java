// Stand-in of an app-update check's listener, wrapping the request's own (see f_2).
package t2;

public class a_2 {
    public final b_2 request;

    public a_2(b_2 request) {
        this.request = request;
    }
}
