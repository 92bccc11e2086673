package com.peltero.photoeffect.utility;

/**
 * Values shared by the screens.
 */
public class Glob {
    /**
     * The folder under Pictures that edits and captures are saved into.
     */
    public static final String Edit_Folder_name = "Photo Effect";
}
