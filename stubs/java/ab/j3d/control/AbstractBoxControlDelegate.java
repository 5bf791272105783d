/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;

/**
 * Box control delegate that is enabled and visible and ignores all input, for subclasses to
 * change.
 */
public abstract class AbstractBoxControlDelegate
implements BoxControlDelegate
{
	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public boolean isVisible()
	{
		return isEnabled();
	}

	@Override
	public void mousePressed( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

	@Override
	public void mouseDragged( final ControlInputEvent event, final ContentNode contentNode, final Vector3D offset )
	{
	}

	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
	{
	}
}
