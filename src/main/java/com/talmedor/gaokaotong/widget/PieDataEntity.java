/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.talmedor.gaokaotong.widget;

public class PieDataEntity {
}
