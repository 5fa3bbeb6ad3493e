package app.transform;

import behavior.ExpandableBehavior;

@Deprecated
public final class LegacyExpandableBehavior extends ExpandableBehavior {}
