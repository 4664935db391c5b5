package com.norveren.app.model;

import java.util.ArrayList;

/**
 * A local photo folder: its name and the paths of the images in it. Never sent to the server.
 */
public class GDPhoto extends GDBaseModel {

    private static final long serialVersionUID = 1L;

    public String folderName;
    public ArrayList<String> imagePaths = new ArrayList<String>();

}
