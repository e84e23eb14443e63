/*
 * Eagerly created singleton holding the theme list. themes stays null until setThemes runs, and
 * setThemes stores null as given.
 */
package com.telmevia.coloringbook.item;

import java.util.List;

public class ThemesFactory {
    private static final ThemesFactory INSTANCE = new ThemesFactory();
    private List<Themes> themes;

    public static ThemesFactory getInstance() {
        return INSTANCE;
    }

    public List<Themes> getThemes() { return themes; }
    public void setThemes(List<Themes> themes) { this.themes = themes; }
}
