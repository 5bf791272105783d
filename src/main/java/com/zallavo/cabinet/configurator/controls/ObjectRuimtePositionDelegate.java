package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.ObjectRuimteGrens;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.zallavo.product.rom.ConditionalVector3d;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.List;

/**
 * This is used to control object position.
 *
 */
public class ObjectRuimtePositionDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Start of drag operation.
	 */
	private double _start = 0;

	/**
	 * Whether cabinet is targeted ? (see #{@link #isCabinetTargeted()}).
	 */
	private boolean _cabinetTargeted = false;

	/**
	 * Construct new delegate.
	 *
	 * @param   target  Controlled rom object, should be an instance of
	 *                  {@link ObjectRuimte}.
	 */
	public ObjectRuimtePositionDelegate( final ObjectRuimte target )
	{
		super( target );
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 *
	 * @param event  ControlInputEvent that triggered this method.
	 * @param target ContentNode that triggered this control.
	 */
	@Override
	public void mousePressed( final ControlInputEvent event, final ContentNode target ) {
		final ObjectRuimte selectedTarget = (ObjectRuimte) this._object;
		if ( !selectedTarget.getROM().isSelected(selectedTarget) && this.isCabinetTargeted()) {
			// A press on an unselected edge space resizes the cabinet instead of selecting the
			// space; the flag holds until the mouse is released.
			this._cabinetTargeted = true;
		} else {
			super.mousePressed(event, target);
		}
	}

	/**
	 * @return If Cabinet depth size control is targeted only make control
	 * enabled else do default
	 */
	@Override
	public boolean isEnabled()
	{
		final RomObject object = this._object;
		final RomModel<?> model = object.getROM();
		// Edge spaces are enabled without selection so that a cabinet resize can start from them.
		return this.isCabinetTargeted() || model.isSelected( object );
	}

	/**
	 * @return Whether the control is visible, which follows the default
	 * enabled state.
	 */
	@Override
	public boolean isVisible()
	{
		// Visibility follows only the base enabled state, so an unselected edge space takes input
		// without showing its control.
		return super.isEnabled();
	}

	/**
	 * Some mice don't have super accuracy so to make easier to resize
	 * cabinet without first selecting them we automatically resize the cabinet
	 * instead of the object when selecting the "edge"
	 *
	 * @return Whenever an object that belongs to the edge of the Cabinet is
	 * targeted. This applies on an object which doesn't have siblings in one
	 * direction. Returns true when user can and did not select other to edge
	 * object yet.
	 */
	private boolean isCabinetTargeted()
	{
		boolean cabinetTargeted = false;

		final ObjectRuimte target = (ObjectRuimte) this._object;

		final VerdeelRuimte verdeelRuimte = target.getParent();

		// Only spaces whose division space is the root, or a direct child of the root, count as
		// lying at the cabinet edge.
		boolean edgeOfCabinet = verdeelRuimte.isRootRuimte(); // if this VerdeelRuimte is root drawing
		if ( !edgeOfCabinet )
		{
			VerdeelRuimte parentRuimte = verdeelRuimte.getParent();
			if ( parentRuimte.isRootRuimte() ) // if parent of this VerdeelRuimte is root drawing
			{
				edgeOfCabinet = true;
			}
		}

		if ( edgeOfCabinet ) // if it has no siblings in one of directions
		{
			List<ObjectRuimte> objecten = verdeelRuimte.getObjecten();

			// first item: targeted when it starts at the edge
			// last item: targeted when it ends at the edge
			cabinetTargeted =  ( objecten.get( 0 ) == target ) ? ( target.getVerdeeldePositie() == 0 ) : ( ( objecten.get( objecten.size() - 1 ) == target ) && ( 0 == ( verdeelRuimte.getGrootte() - ( target.getVerdeeldePositie() + target.getGrootte() ) ) ) );
		}

		return cabinetTargeted;
	}

	/**
	 * Called when mouse drag operation has just been started.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragStarted(final ControlInputEvent event, final ContentNode element) {
		final ObjectRuimte target = (ObjectRuimte)this._object;
		final RomModel<?> model = target.getROM();

		if ( this._cabinetTargeted ) // if we started drag related to Cabinet dimensions
		{
			final Kast cabinet = target.getKast();
			// The start is the cabinet height for horizontal divisions and its width otherwise,
			// matching what mouseDragCabinet changes.
			this._start = target.isHorizontaal()?cabinet.getHoogte():cabinet.getBreedte();
		}
		else
		{
			model.setSelection( target );
			this._start = target.getPositie();

		}
	}

	/**
	 * Called when mouse is dragged.
	 *
	 * @param event  ControlInputEvent that triggered this method.
	 * @param origin Element that initiated the drag.
	 * @param offset Current mouse drag offset.
	 */
	@Override
	public void mouseDragUpdate(final ControlInputEvent event, final ContentNode origin, final Vector3D offset) {
		if ( this._cabinetTargeted ) // if we adjust cabinet measures
		{
			mouseDragCabinet(offset);
		}
		else
		{
			mouseDragObjectRuimte(offset);
		}
	}

	/**
	 * Called when drag operation has finished.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragFinished(final ControlInputEvent event, final ContentNode element) {
		// do nothing
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 *
	 * @param event  ControlInputEvent that triggered this method.
	 * @param target ContentNode that triggered this control.
	 */
	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode target )
	{
		this._cabinetTargeted = false;
		super.mouseReleased( event, target );
	}

	/**
	 * Used by #{@link #mouseDragUpdate(ControlInputEvent, ContentNode, Vector3D)} to handle
	 * drag of cabinet dimensions
	 *
	 * @param motion Current mouse drag offset.
	 */
	protected void mouseDragCabinet( final Vector3D motion )
	{
		final ObjectRuimte target = (ObjectRuimte)this._object;

		final Kast cabinet = target.getKast();
		final PanelSettings panelSettings = cabinet.getPanelSettings();

		final AugmentedList<ConditionalVector3d> minimumPanelSizes = panelSettings.getMinimumPanelSizes();
		// The minimum is the smallest x or y over all minimum panel sizes, or 0 when none are set.
		double minimum = ( minimumPanelSizes.isEmpty() ) ? 0 : minimumPanelSizes.get( 0 ).getVector().getX();
		for ( final ConditionalVector3d minPanelSize : minimumPanelSizes )
		{
			final Vector3D vector = minPanelSize.getVector();
			minimum = Math.min( minimum, Math.min( vector.getX(), vector.getY() ) );
		}

		final AugmentedList<ConditionalVector3d> maximumPanelSizes = panelSettings.getMaximumPanelSizes();
		// The maximum is the largest x or y over all maximum panel sizes, or 10000 when none are
		// set.
		double maximum = ( maximumPanelSizes.isEmpty() ) ? 10000 : maximumPanelSizes.get( 0 ).getVector().getX();
		for ( final ConditionalVector3d maxPanelSize : maximumPanelSizes )
		{
			final Vector3D vector = maxPanelSize.getVector();
			maximum = Math.max( maximum, Math.max( vector.x, vector.y ) );
		}

		final double start  = this._start;

		final VerdeelRuimte verdeelRuimte = target.getParent();
		final List<ObjectRuimte> objects = verdeelRuimte.getObjecten();

		if ( target.isHorizontaal() ) // if it is horizontal distribution
		{
			if ( objects.get( 0 ) == target ) // if this is first item
			{
				// The first object sits at the cabinet's start edge, so the sign is inverted: a
				// negative z motion enlarges the cabinet.
				double heightBott = Math.max( minimum, Math.min(start - motion.z, maximum)  );

				cabinet.setHoogte( heightBott );
			}
			else
			{
				double heightTop = Math.max( minimum, Math.min(start + motion.z, maximum) );

				cabinet.setHoogte( heightTop );


			}
		}
		else
		{
			if ( objects.get( 0 ) == target ) // if this is first item
			{
				double widthLeft = Math.max( minimum, Math.min(start - motion.z, maximum)  );

				cabinet.setBreedte( widthLeft );
			}
			else
			{
				double widthRight = Math.max( minimum, Math.min(start + motion.z, maximum)  );
				cabinet.setBreedte( widthRight );

			}
		}
	}

	/**
	 * Used by #{@link #mouseDragUpdate(ControlInputEvent, ContentNode, Vector3D)} to handle drag of object dimension
	 *
	 * @param motion Current mouse drag offset.
	 */
	protected void mouseDragObjectRuimte( final Vector3D motion )
	{
		final ObjectRuimte target = (ObjectRuimte)this._object;

		final Kast cabinet = target.getKast();
		final ProductSettings productSettings = cabinet.getProductSettings();

		final VerdeelRuimte space = target.getParent();
		final VerdeelRuimte spaceParent = space.getParent(); // parent space if any

		final double minimumDistance = productSettings.getMinimumPanelDistance();

		// Switching to manual division can move the object, so the start is read again to avoid a
		// jump.
		if ( space.getVerdeling() != VerdeelRuimte.Verdeling.HANDMATIG )
		{
			space.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
			this._start = target.getPositie();
		}

		double positionAdd = motion.z;

		boolean positiePositief = target.isPositiePositief();

		// When the position is counted from the far end, the motion is inverted so that the drag
		// direction stays the same on screen.
		if ( ! positiePositief )
		{
			positionAdd = -positionAdd;
		}

		double newPosition = this._start + positionAdd;

		final double grootteSpace = space.getGrootte();

		// The clamp keeps the object inside the space: 0 through the space size minus the object
		// size.
		newPosition = Math.min( Math.max( 0.0D, newPosition ), grootteSpace - target.getGrootte() );

		double position = newPosition;

		if ( !positiePositief )
		{
			// The position is converted to a distance from the near edge, so the neighbour limits
			// below can be compared directly.
			position = grootteSpace - target.getGrootte() - newPosition;
		}

		ObjectRuimte boven = target.getVolgende();
		// -1 means no upper limit was found.
		double positionMax  = -1;

		if ( boven != null )
		{
			positionMax = boven.getVerdeeldePositie();
			if ( target instanceof PaneelRuimte && boven instanceof PaneelRuimte )
			{
				positionMax -= minimumDistance; // a problem here is that if 'above' is handle the correct measure can't be calculated
			}
		}

		if ( positionMax == -1 && spaceParent != null )
		{
			if ( ( space.isHorizontaal() && spaceParent.getGrensBoven() instanceof ObjectRuimteGrens ) || ( !space.isHorizontaal() && spaceParent.getGrensRechts() instanceof ObjectRuimteGrens ) ) // if there is an ObjectRuimteGrens on top/right
			{
				// With no next neighbour, a limiting boundary on the top or right caps the object
				// at the space end, less the panel distance for panels.
				positionMax = space.getGrootte() - ( target instanceof PaneelRuimte ? minimumDistance : 0 );
			}
		}

		boolean handleFront = false;

		if ( boven instanceof DrawerArea )
		{
			LadeFront front = (LadeFront)((DrawerArea) boven).getFront();
			if ( front != null )
			{
				final FrontRuimte frontArea = front.getParent();
				// The upper limit is skipped when the next drawer's front rests on this object's
				// boundary.
				handleFront = ( frontArea.getOndergrens() == target.getGrens() );
			}
		}



		if ( !handleFront ) // process only if not front (drawer) object
		{
			if ( positionMax != -1 && positionMax < ( position + target.getGrootte() ) )
			{
				position = positionMax - target.getGrootte();
			}
		}

		ObjectRuimte onder = target.getVorige();
		double positionMin  = -1;

		if ( onder != null )
		{
			positionMin = onder.getVerdeeldePositie() + onder.getGrootte();
			if ( target instanceof PaneelRuimte && onder instanceof PaneelRuimte )
			{
				positionMin += minimumDistance; // a problem here is that if the one 'underneath' is handle the correct measure can't be calculated
			}
		}

		if ( positionMin == -1 && spaceParent != null )
		{
			if ( ( space.isHorizontaal() && spaceParent.getGrensOnder() instanceof ObjectRuimteGrens ) || ( !space.isHorizontaal() && spaceParent.getGrensLinks() instanceof ObjectRuimteGrens ) ) // if there is an ObjectRuimteGrens at the bottom/left
			{
				// With no previous neighbour, a limiting boundary below or to the left keeps the
				// object at least the panel distance from the start, or 0 when it is not a panel.
				positionMin = target instanceof PaneelRuimte ? minimumDistance : 0;
			}
		}

		handleFront = false;
		if ( onder instanceof DrawerArea )
		{
			LadeFront front = (LadeFront)((DrawerArea) onder).getFront();
			if ( front != null )
			{
				final FrontRuimte frontArea = front.getParent();
				handleFront = ( frontArea.getBovengrens() == target.getGrens() );
			}
		}

		if ( !handleFront ) // process only if not front (drawer) object
		{
			if ( positionMin != -1 && positionMin > position )
			{
				position = positionMin;
			}
		}

		newPosition = position;
		if ( !positiePositief )
		{
			newPosition = grootteSpace - target.getGrootte() - position;
		}

		// Reaching the far end switches the reference to that end, so the position becomes 0 and
		// the start is reset for the rest of the drag.
		if ( ( ( position + target.getGrootte() ) == grootteSpace ) && positiePositief )
		{
			// handle reversing when dragging at max position for module when we were already having PositiePositief = true
			positiePositief = false;
			newPosition = 0.0;
			this._start = newPosition;
		}

		// Reaching the near end while counting from the far end switches back to counting from the
		// near edge.
		if ( ( position == 0 ) && ! positiePositief )
		{
			// handle reversing when dragging at min position for module when we were having PositiePositief = false
			newPosition = 0.0;
			positiePositief = true;
			this._start = newPosition;
		}

		target.setPositie( newPosition );
		target.setPositiePositief( positiePositief );
	}

}
