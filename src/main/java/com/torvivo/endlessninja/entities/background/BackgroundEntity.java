package com.torvivo.endlessninja.entities.background;

/**
 * Element type of a background tile's entity list, which nothing fills yet.
 */
public class BackgroundEntity {

}
