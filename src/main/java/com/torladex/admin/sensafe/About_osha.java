package com.torladex.admin.sensafe;

// "About OSHA" screen from the drawer: the About SOR screen with its own title and text.
public class About_osha extends About_Sor {

    @Override
    protected String title() {
        return "About OSHA";
    }

    @Override
    protected int text() {
        return R.string.about_osha_text;
    }
}
