// Stand-in of an onboarding library that no registry serves: one intro page.
// Made of its place in Wizard: m lets the title wrap onto several lines (else it keeps to one);
// a() has the page draw its own background colour f (else the activity's background shows through).
package z9;

public class c_2 {
    public final String title, description;
    public final int image;
    /** Title, description and background colour resources. */
    public int d, e, f;
    public boolean m;
    boolean background;

    public c_2(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public void a() {
        background = true;
    }
}
