/*
 * Package-private contract that adds a PrintDrawable icon getter to IPrint.
 */
package com.telnoria.fonticon;

interface IPrintView extends IPrint
{
	PrintDrawable getIcon();
}
