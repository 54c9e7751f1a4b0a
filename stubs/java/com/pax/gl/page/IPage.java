// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only.
package com.pax.gl.page;

public interface IPage {

    ILine addLine();

    enum EAlign {
        LEFT, CENTER
    }

    interface ILine {
        ILine addUnit(String text, int fontSize, EAlign align);
    }
}
