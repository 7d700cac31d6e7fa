package com.torrifen.app.backend.models.helpermodels;

/**
 * A message the server wants every player to read at start.
 */
public class ImportantMessage extends BaseModel {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
