package com.valvatro.model;

/** The page's Logout argument. */
public class ExitGameModel {
}
