package com.tordeno.utilsmodule.markwon.icon;

import org.commonmark.node.CustomNode;

/**
 * Container node for the content found between icon delimiters
 *
 */
public class IconBlockNode extends CustomNode {

}
