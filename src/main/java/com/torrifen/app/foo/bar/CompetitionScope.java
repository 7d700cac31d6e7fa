/*
 * Maps four competition scopes to string values that do not match the constant names; for example,
 * WORLD gives "league".
 */
package com.torrifen.app.foo.bar;

public enum CompetitionScope {
    FRIENDS("competition"), LOCAL("local"), NATIONAL("national"), WORLD("league");

    private final String value;

    CompetitionScope(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
