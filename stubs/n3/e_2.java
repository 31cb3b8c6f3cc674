// Stand-in of an ad service's ad request and its builder (a_2), under the names that Settings calls.
package n3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
