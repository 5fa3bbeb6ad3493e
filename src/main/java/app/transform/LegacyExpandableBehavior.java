/*
 * Deprecated abstract subclass of Material's ExpandableBehavior that adds no members.
 */
package app.transform;

import com.google.android.material.transformation.ExpandableBehavior;

@Deprecated
public abstract class LegacyExpandableBehavior extends ExpandableBehavior {}
