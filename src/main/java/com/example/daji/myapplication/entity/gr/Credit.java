/*
 * Holds a score and a name, both private String fields.
 */
package com.example.daji.myapplication.entity.gr;

public class Credit {
    private String score;
    private String name;
}
