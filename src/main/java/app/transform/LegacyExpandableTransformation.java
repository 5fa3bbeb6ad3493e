/*
 * Deprecated abstract subclass of Material's ExpandableTransformationBehavior that adds no
 * members.
 */
package app.transform;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

@Deprecated
public abstract class LegacyExpandableTransformation extends ExpandableTransformationBehavior {}
