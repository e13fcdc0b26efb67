package com.torlarel.app.ordering.models

/** A section and the sections shown only when one of its options is picked. */
class TreeNode(val section: Section, val children: List<TreeNode>)
