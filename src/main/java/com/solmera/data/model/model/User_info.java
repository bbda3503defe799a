/*
 * Serializable user record that pairs a uid string, empty by default, with a Special_priv object.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

public class User_info implements Serializable
{
    private static final long serialVersionUID = 12119902312L;

    public String uid = "";

    public Special_priv special_priv;

}
