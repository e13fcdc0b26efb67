/*
 * Marker view type for the add-comment screen, adding nothing to BaseView.
 */
package comments;

import base.BaseView;

public interface AddCommentView extends BaseView
{
}
