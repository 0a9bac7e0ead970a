/*
 * Plain holder for one font's name, which FontAdapter lower-cases into an asset file name.
 */
package com.ixritra.collagemaker.model;

public class FontModel {

    private String font_name;

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }
}
