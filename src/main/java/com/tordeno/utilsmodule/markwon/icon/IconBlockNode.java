package com.tordeno.utilsmodule.markwon.icon;

/**
 * Container node for the content found between icon delimiters
 *
 */
public class IconBlockNode extends ff.g_2 {

}
