package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

public class LotteryResult extends BaseModel {
}
