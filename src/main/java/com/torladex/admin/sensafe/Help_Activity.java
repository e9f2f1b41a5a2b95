package com.torladex.admin.sensafe;

// "Help" screen from the drawer: the About SOR screen with its own title and text.
public class Help_Activity extends About_Sor {

    @Override
    protected String title() {
        return "Help";
    }

    @Override
    protected int text() {
        return R.string.help_text;
    }
}
