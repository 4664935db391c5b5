/*
 * Serializable root shared by the model classes, which add their own fields.
 */
package com.norveren.app.model;

import java.io.Serializable;

public class GDBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
}
