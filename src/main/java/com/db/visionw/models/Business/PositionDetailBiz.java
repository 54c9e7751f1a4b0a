/*
 * An empty public class: it declares no fields, constructors or methods.
 */
package com.db.visionw.models.Business;

public class PositionDetailBiz {
}
