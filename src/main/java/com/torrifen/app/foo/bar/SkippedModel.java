package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

/**
 * Base of the models that the server sends in feeds, such as activities.
 */
public abstract class SkippedModel extends BaseModel {
}
