/*
 * An immutable event that carries one LotteryResult, read with getResult.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.LotteryResult;

public class LotteryResultEvent {

	public final LotteryResult getResult() {
		return result;
	}

	private final LotteryResult result;

	public LotteryResultEvent(LotteryResult lotteryResult) {
		this.result = lotteryResult;
	}
}
