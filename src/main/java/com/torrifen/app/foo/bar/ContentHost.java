/*
 * Something that can take a BaseView as the content it displays.
 */
package com.torrifen.app.foo.bar;

public interface ContentHost {

	public void setView(BaseView view);

}
