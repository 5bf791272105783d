/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import ab.j3d.view.ControlInputListener;

/**
 * Control that handles the user input of a view.
 */
public interface Control
extends ControlInputListener
{
}
