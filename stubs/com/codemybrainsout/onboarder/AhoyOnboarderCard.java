// Stand-in of an onboarding library (see the README): one intro page.
// Made of its place in Wizard: multilineTitle lets the title wrap onto several lines (else it keeps to one);
// enableBackgroundColor() has the page draw its own background colour (else the activity's background shows
// through).
package com.codemybrainsout.onboarder;

public class AhoyOnboarderCard {
    public final String title, description;
    public final int image;
    /** Title, description and background colour resources. */
    public int titleColor, descriptionColor, backgroundColor;
    public boolean multilineTitle;
    boolean backgroundColorEnabled;

    public AhoyOnboarderCard(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public void enableBackgroundColor() {
        backgroundColorEnabled = true;
    }
}
