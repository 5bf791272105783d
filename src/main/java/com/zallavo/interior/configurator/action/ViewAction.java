package com.zallavo.interior.configurator.action;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.control.BoxControl;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Node3D;
import ab.j3d.view.control.planar.ContentNodeControl;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for an action the user applies by clicking a placeholder in the interior view.
 * Subclasses decide the targets and perform the change.
 */
public abstract class ViewAction
{
	/** Default orientation. */
	public static final String DEFAULT_ORIENTATION = "default";

	/**
	 * The ambient colour equals the base colour and specular is black, so placeholders look flat
	 * and without highlights.
	 */
	private static Appearance createAppearance( final Color4 color )
	{
		final BasicAppearance result = BasicAppearance.createForColor( color );
		result.setAmbientColor( color );
		result.setSpecularColor( Color4f.BLACK );
		return result;
	}

	/** Appearance used for placeholder shown in this type of action. */
	protected static final Appearance PLACEHOLDER_APPEARANCE = createAppearance( new Color4f( 0.75f, 1, 0.75f, 0.9f ) );

	/** Appearance used for highlighted placeholder. */
	private static final Appearance HOVER_APPEARANCE = createAppearance( new Color4f( 1, 1, 0.75f, 1 ) );

	/** Default orientations list, returned by {@link #getOrientations}. */
	@SuppressWarnings( { "StaticCollection", "StaticNonFinalField", "ConstantConditions" } )
	private static final List<@NotNull String> DEFAULT_ORIENTATIONS = Collections.singletonList( DEFAULT_ORIENTATION );

	/** Name of this action. */
	@NotNull
	private String _name;

	/** Icon of this action. */
	@NotNull
	private IconResource _icon;

	/** Object that is currently being hovered over. */
	@Nullable
	private Object _hoverObject= null;

	/**
	 * Create view action.
	 *
	 * @param name Name of this action.
	 * @param icon Icon of this action.
	 */
	@SuppressWarnings( "AssignmentToCollectionOrArrayFieldFromParameter" )
	protected ViewAction( @NotNull final String name, @NotNull final IconResource icon )
	{
		_name = name;
		_icon = icon;
	}

	/**
	 * Reads the name, icon, icon width and icon height from the bundle using keys derived from
	 * baseName. If the name is missing, baseName itself is used. If a size is missing, it is -1.
	 */
	protected ViewAction( final ResourceBundle bundle, final String baseName )
	{
		this
		(
			ResourceBundleTools.getString( bundle, baseName, baseName ),
			new IconResource
			(
				ResourceBundleTools.getString( bundle, baseName + "Icon", null ),
				ResourceBundleTools.getInt( bundle, baseName + "IconWidth", -1 ),
				ResourceBundleTools.getInt( bundle, baseName + "IconHeight", -1 )
			)
		);
	}

	/**
	 * Get name of this action.
	 *
	 * @return Name of this action.
	 */
	@NotNull
	public String getName()
	{
		return _name;
	}

	public void setName( @NotNull final String name )
	{
		_name = name;
	}

	/**
	 * Get icon of this action.
	 *
	 * @return Icon of this action.
	 */
	@NotNull
	public IconResource getIcon()
	{
		return _icon;
	}

	public void setIcon( @NotNull final IconResource icon )
	{
		_icon = icon;
	}

	/**
	 * Check if specified object is a valid target for this action.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} for valid target; {@code false} otherwise.
	 */
	public abstract boolean isValidTarget( @NotNull final Object object );

	/**
	 * Check if specified object is drag-able for this action.
	 * <p>
	 * NOTE: This method returns {@code false} by default, so additional code is required for this to work.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} for valid draggable target; {@code false} otherwise.
	 */
	public boolean isDraggable( @NotNull final Object object )
	{
		return false;
	}

	/**
	 * Get specific appearance to use for specified object.
	 *
	 * @param object Object target.
	 *
	 * @return Appearance to use; {@code null} if {@link #getControl} should not be called for this object.
	 */
	@Nullable
	public Appearance getAppearance( @NotNull final Object object )
	{
		Appearance result = null;
		if ( isValidTarget( object ) )
		{
			// Compares by identity with whatever the hover listener stored, which is the content
			// node ID. Hover only shows when that ID is the target object itself.
			final boolean hover = _hoverObject == object;
			result = hover ? HOVER_APPEARANCE : PLACEHOLDER_APPEARANCE;
		}
		return result;
	}

	/**
	 * Get custom control to attach to content node.
	 *
	 * @param view        View to which control is attached.
	 * @param contentNode Content node to attach control to.
	 * @param object      Object to create control for.
	 *
	 * @return Custom control to attach to content node; {@code null} if no such control should be used.
	 */
	@Nullable
	public ContentNodeControl getControl( @NotNull final InteriorViewControl view, @NotNull final ContentNode contentNode, @NotNull final Object object )
	{
		BoxControl result = null;
		if ( isValidTarget( object ) )
		{
			// Each control is tagged with its target. The listener below refers back to both the
			// control and the view.
			final BoxControl boxControl = new BoxControl( contentNode, true );
			boxControl.setTag( object );

			boxControl.setListener( new ContentNodeControl()
			{
				/** {@code true} when mouse is over this space; {@code false} when not. */
				private boolean _hover= false;

				@Override
				public int getPrecedence()
				{
					return 0;
				}

				@Override
				public Double getDepth( final Ray3D pointerRay )
				{
					return 0.0;
				}

				@Override
				public void mouseMoved( final ControlInputEvent event, final ContentNode contentNode )
				{
					// Controls are rebuilt only when the hover state changes, so the highlight
					// appearance is applied without rebuilding on every mouse move.
					final boolean hover = boxControl.isHover();
					if ( _hover != hover )
					{
						_hover = hover;
						_hoverObject = contentNode.getID();
						view.updateControls();
					}

					// Clears the hover only if this node still owns it, so it does not erase
					// another node's hover.
					if ( !hover && ( _hoverObject == contentNode.getID() ) )
						_hoverObject = null;
				}

				@Override
				public boolean mousePressed( final ControlInputEvent event, final ContentNode contentNode )
				{
					// Claims the press so the release comes to this control, and dragging is
					// refused.
					return true;
				}

				@Override
				public boolean mouseDragged( final ControlInputEvent event, final ContentNode contentNode )
				{
					return false;
				}

				@Override
				public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
				{
					// Uses the first intersection; a release without any intersection does
					// nothing.
					if ( !event.getIntersections().isEmpty() )
					{
						final Face3DIntersection intersection = (Face3DIntersection)event.getIntersections().get( 0 );
						final Vector3D intersectionPoint = intersection.getIntersectionPoint();
						performAction( object, DEFAULT_ORIENTATION, intersectionPoint, true );
						// Once applied, the action ends and the view drops it. This runs only while
						// this action is still current.
						cancelAction( view );
					}
				}

				@Override
				public void mouseEntered( final ControlInputEvent event, final ContentNode contentNode )
				{
					mouseMoved( event, contentNode );
				}

				@Override
				public void mouseExited( final ControlInputEvent event, final ContentNode contentNode )
				{
					_hover = false;
					_hoverObject = null;
					view.updateControls();
				}
			} );

			result = boxControl;
		}
		return result;
	}

	/**
	 * Check if specified drag is allowed and determine the valid ranges per orientation.
	 *
	 * @param object object to check.
	 *
	 * @return Valid ranges as start/end [start, end], [start2, end2], etc. Note: When -INFINITY/INFINITY is in the range(s) is unknown due to small clipping area.
	 */
	public List< Double > getValidRanges( final Object object )
	{
		return Arrays.asList( 0.0, 0.0 );
	}

	/**
	 * Get supported orientations for specified object.
	 *
	 * @param object Object to check.
	 *
	 * @return Supported orientations; ordered from most important to least important.
	 */
	@NotNull
	public List< @NotNull String > getOrientations( @NotNull final Object object )
	{
		return DEFAULT_ORIENTATIONS;
	}

	/**
	 * Get range axis (i.e. dimension of range) for specified object.
	 *
	 * @param object Object to check.
	 *
	 * @return Range axis.
	 */
	public Vector3D getRangeAxis( final Object object )
	{
		return Vector3D.POSITIVE_Z_AXIS;
	}

	/**
	 * Returns the grid used to snap the coordinate to when using a keyboard, applied after aligning to a grid position.
	 *
	 * @param object the object to align to a grid, {@code null} when unknown.
	 *
	 * @return the (kcs) grid position to snap to, {@code null} when not used.
	 */
	@Nullable
	public SnappingGrid getGrid( final Object object )
	{
		return InteriorController.getSnappingGrid( object );
	}

	/**
	 * Holds a property which can be used for by clients.
	 * For example this allows to align an object to a grid, and mouse move with an offset,
	 * so offset can 'round' the hole alignment within the area of the grid.
	 *
	 * @return offset
	 * */
	public double getGridOffset( final Object object )
	{
		return 0;
	}

	/**
	 * Holds a property which can be used for by clients.
	 * For example this allows to align an object to a grid, and mouse move with an offset,
	 * so offset can 'round' the hole alignment within the area of the grid.
	 * @param object
	 * @return offset
	 */
	public double getPointerOffset( final Object object )
	{
		return 0;
	}

	/**
	 * Create placeholder node that acts as a representation of the object that is (or is about to be) created.
	 *
	 * @param object      Object target.
	 * @param orientation Selected orientation.
	 *
	 * @throws IOException if the placeholder node could not be created.
	 */
	@Nullable
	public Node3D createPlaceholder( @NotNull final Object object, @NotNull final String orientation )
		throws IOException
	{
		return null;
	}

	/**
	 * Perform action on specified object.
	 *
	 * @param object         Object target.
	 * @param orientation Selected orientation.
	 * @param point       Point where user clicked.
	 * @param transaction Perform the change within a ROM transaction.
	 */
	public abstract void performAction( @NotNull final Object object, @NotNull final String orientation, @NotNull final Vector3D point, boolean transaction );

	/**
	 * Check if move action of first object to second target is supported.
	 *
	 * @param target Target of drag.
	 * @param source Dragged source object.
	 *
	 * @return <code>true</code> if move action is supported.
	 */
	public boolean isMoveSupported( @NotNull final Object target, @NotNull final Object source )
	{
		// A move is supported only within the dragged object's own parent space.
		return ( target instanceof VerdeelRuimte ) && ( source instanceof ObjectRuimte ) && ( target == ( (ObjectRuimte)source ).getParent() );
	}

	/**
	 * Get range for move of specified objects.
	 *
	 * @param target Target of drag.
	 * @param source Dragged source object.
	 *
	 * @return Valid move ranges.
	 */
	@NotNull
	public List< Double > getMoveRanges( @NotNull final Object target, @NotNull final Object source )
	{
		List< Double > result = Collections.emptyList();
		if ( ( target instanceof VerdeelRuimte ) && ( source instanceof ObjectRuimte ) )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			final ObjectRuimte object = (ObjectRuimte)source;
			final ObjectRuimte previous = object.getVorige();
			final ObjectRuimte next = object.getVolgende();

			// The object may move from the end of the previous sibling up to the start of the next
			// one, or the space's available size, minus its own size. Example: previous ends at
			// 200, next starts at 500, size 100, gives [200, 400]. An empty list means there is no
			// room.
			final double rangeStart = ( previous == null ) ? 0.0 : ( previous.getPositie() + previous.getGrootte() );
			final double rangeEnd = ( ( next != null ) ? next.getPositie() : space.getBeschikbareGrootte() ) - object.getGrootte();

			if ( rangeStart <= rangeEnd )
			{
				result = new ArrayList<>();
				result.add( rangeStart );
				result.add( rangeEnd );
			}
		}
		return result;
	}

	/**
	 * Move object.
	 *
	 * @param object         Object that is moved.
	 * @param point       New location.
	 * @param transaction Perform the change within a ROM transaction.
	 *
	 * @return <code>true</code> if object was moved successfully.
	 */
	public boolean moveObject( @NotNull final RomObject object, @NotNull final Vector3D point, final boolean transaction )
	{
		boolean result = false;

		if ( object instanceof ObjectRuimte )
		{
			final ObjectRuimte dragged = (ObjectRuimte)object;
			final VerdeelRuimte space = dragged.getParent();
			final Vector3D kcsPoint = InteriorController.wcsToKcs( point, space );
			final double oldPosition = dragged.getVerdeeldePositie();
			// The new position is measured along Z in horizontal spaces and along X otherwise,
			// from the space's lower corner in cabinet coordinates.
			final double newPosition = space.isHorizontaal() ? kcsPoint.getZ() - space.getKcsZ1() : kcsPoint.getX() - space.getKcsX1();

			// An unchanged position counts as success and opens no transaction.
			if ( oldPosition == newPosition )
			{
				result = true;
			}
			else
			{
				final RomModel< ? > rom = object.getROM();

				if ( transaction )
					rom.startTransaction( RomTransaction.Type.DRAG, "panel" );

				dragged.setPositie( newPosition, true );

				// Without a transaction the move is reported as successful. With one, the result
				// is whatever the commit returns.
				result = !transaction || rom.commitTransaction();
			}
		}
		return result;
	}

	/**
	 * Cancel current action.
	 *
	 * @param view View that action was created from.
	 */
	@SuppressWarnings( "TypeMayBeWeakened" )
	private void cancelAction( @NotNull final InteriorViewControl view )
	{
		if ( view.getAction() == this )
			view.setAction( null );
	}

	/**
	 * Get size of an object (before {@link #getObjectSizeFactor} is applied).
	 *
	 * @param object Object to get size for.
	 *
	 * @return Size of the object; {@code null} if {@code object} is not supported.
	 */
	@Nullable
	public Vector3D getObjectSize( @NotNull final Object object )
	{
		return null;
	}

	/**
	 * Get size factor for an object.
	 *
	 * @param object Object to get size specification for.
	 *
	 * @return Size factor for an object.
	 */
	@NotNull
	public Vector3D getObjectSizeFactor( @NotNull final Object object )
	{
		return Vector3D.ZERO;
	}
}
