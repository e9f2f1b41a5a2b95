package com.torladex.admin.sensafe;

// "About OSHA" screen from the drawer: the About SOR screen with its own title.
public class About_osha extends About_Sor {

    @Override
    protected String title() {
        return "About OSHA";
    }
}
