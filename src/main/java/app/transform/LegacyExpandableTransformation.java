package app.transform;

import app.anim.ExpandableTransformationHelper;

@Deprecated
public final class LegacyExpandableTransformation extends ExpandableTransformationHelper {}
