/*
 * Holds one private string that starts empty, with no accessors or other behaviour.
 */
package com.fennenor.BeforeLogin.common.Hospital.Model;

public class ModelForCSR {
    private  String SubWorkName = "";

    public ModelForCSR() {

    }

}
