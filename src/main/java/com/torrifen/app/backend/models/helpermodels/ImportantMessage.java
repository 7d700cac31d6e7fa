package com.torrifen.app.backend.models.helpermodels;

public class ImportantMessage extends BaseModel {
}
