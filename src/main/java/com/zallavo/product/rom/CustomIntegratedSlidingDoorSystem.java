/*
 * A configurable sliding door system whose settings each hold either an explicitly set value or a
 * value copied from another system found in the model by name. Every setting is a field object
 * registered in the constructor. Its getter returns the stored value unless the field reports that
 * it needs updating. In that case the matching derive method computes a value, usually by asking
 * getTemplate() for the same setting, and stores it with setDerived. getTemplate() resolves its
 * reference from getTemplateName(), so every derived setting depends on that name naming an
 * existing system. getFieldValue exposes the settings by name, getReferencedObjects adds the
 * template to reference scans, and deriveDoorProperties mirrors the template's door list.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.LocalizedString;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Sliding door system template (or actual system depending on situation)
 */
public class CustomIntegratedSlidingDoorSystem extends IntegratedSlidingDoorSystem
{
	// Construction

	/**
	 * Constructs new default instance.
	 *
	 * @param model Model to which the object is bound.
	 */

	public CustomIntegratedSlidingDoorSystem(final RomModel<?> model)
	{
		// Binds the object to the model. Field initialisers run after this call returns and before
		// the rest of the body, so every field object below is already constructed when it is
		// registered.
		super( model );

		// Registers each value object with this object, covering all thirty-five fields declared
		// in this class. A new field needs a line here and a case in getFieldValue, spelled with
		// the same name string.
		addField( _templateName );
		addField( _template );
		addField( _minimumDoorSize );
		addField( _maximumDoorSize );
		addField( _minimumTopThickness );
		addField( _maximumTopThickness );
		addField( _minimumBottomThickness );
		addField( _maximumBottomThickness );
		addField( _marginSides );
		addField( _marginTop );
		addField( _marginBottom );
		addField( _marginFront );
		addField( _distanceBetweenTracks );
		addField( _marginRear );
		addField( _doorOverlap );
		addField( _minimumDoorSpacing );
		addField( _topProfile );
		addField( _topRunner );
		addField( _topGuide );
		addField( _topGrooveDepth );
		addField( _topGrooveWidth );
		addField( _topGrooveWidthMin );
		addField( _topGrooveWidthMax );
		addField( _topGrooveTool );
		addField( _topConnectionType );
		addField( _bottomProfile );
		addField( _bottomRunner );
		addField( _bottomGuide );
		addField( _bottomGrooveDepth );
		addField( _bottomGrooveWidth );
		addField( _bottomGrooveWidthMin );
		addField( _bottomGrooveWidthMax );
		addField( _bottomGrooveTool );
		addField( _bottomConnectionType );
		addField( _trackToDoor );
	}

	/**
	 * Constructs new instance with parent.
	 *
	 * @param model  Model to which the object will be bound.
	 * @param parent Parent object.
	 */

	public CustomIntegratedSlidingDoorSystem( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// With a parent, the parent's model is used and the model argument is ignored, so the
		// object always joins the same model as its parent; the model argument only matters when
		// the parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		// Runs only after the delegated constructor has registered every field. The init override
		// in this class adds nothing beyond the superclass behaviour.
		init( parent );
	}

	// Properties

	public static final String TEMPLATE_NAME = "templateName";
	/**
	 * The template name is the key for the template lookup in deriveTemplate, so changing it
	 * changes where every derived setting below takes its value from.
	 */
	public final StringValue _templateName = new StringValue( this, false, FieldValue.Protection.EDITABLE, TEMPLATE_NAME );

	public String getTemplateName()
	{
		final String result;

		// Same lazy pattern as every getter here: return the stored value while it is current;
		// otherwise compute it once through the derive method and keep what setDerived returns, so
		// later calls skip the derivation.
		if ( !_templateName.needUpdate() )
		{
			result = _templateName.get();
		}
		else
		{
			result = _templateName.setDerived( deriveTemplateName() );
		}

		return result;
	}

	public String deriveTemplateName()
	{
		// With no explicit name, the lookup in deriveTemplate uses this constant as the name.
		return "";
	}

	public void setTemplateName( final String templateName )
	{
		// Stores the name directly and bypasses deriveTemplateName.
		_templateName.set( templateName );
	}

	public static final String TEMPLATE = "template";
	/**
	 * Declared DERIVED, unlike the EDITABLE settings, and this class offers no setter for it; its
	 * value comes only from deriveTemplate.
	 */
	public final ReferenceValue<IntegratedSlidingDoorSystem> _template = new ReferenceValue<IntegratedSlidingDoorSystem>( this, true, FieldValue.Protection.DERIVED, TEMPLATE );

	public IntegratedSlidingDoorSystem getTemplate()
	{
		final IntegratedSlidingDoorSystem result;

		if ( !_template.needUpdate() )
		{
			result = _template.get();
		}
		else
		{
			result = _template.setDerived( deriveTemplate() );
		}

		return result;
	}

	/**
	 * Keeps the current template while its name still matches the template name; otherwise looks it up in the model.
	 */

	public IntegratedSlidingDoorSystem deriveTemplate()
	{
		// Reads the stored reference directly instead of calling getTemplate, which would call
		// deriveTemplate again while the field is still marked for update.
		IntegratedSlidingDoorSystem result = _template.get();
		// Avoids a lookup while the current template still carries the wanted name. Example:
		// stored template named "A" and template name "A" keeps it; a later change of the name to
		// "B" fails the comparison and triggers a new lookup.
		if ( result == null || !result.getName().equals(getTemplateName() ) )
		{
			// Looks the system up by class and name through the model's external object lookup,
			// not among this object's children.
			result = _model.getExternalObject( IntegratedSlidingDoorSystem.class, getTemplateName() );
			if ( result == null )
			{
				// A missing template fails here with the name in the message, and the exception
				// passes through getTemplate() to every derive method and to getReferencedObjects
				// and deriveName.
				throw new IllegalStateException( "Sliding door system template not found: " + getTemplateName() );
			}
		}

		return result;
	}

	/**
	 * Door size limits are vectors, unlike the scalar settings that follow, and they are derived
	 * as whole vectors from the template.
	 */
	public final Vector3dValue _minimumDoorSize = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, "minimumDoorSize" );

	/**
	 * The minimum size for a door that will fit in this system. This size includes glass thickness but not profile widths.
	 */

	@Override
	public Vector3D getMinimumDoorSize()
	{
		final Vector3D result;

		if ( !_minimumDoorSize.needUpdate() )
		{
			result = _minimumDoorSize.get();
		}
		else
		{
			result = _minimumDoorSize.setDerived( deriveMinimumDoorSize() );
		}

		return result;
	}

	public Vector3D deriveMinimumDoorSize()
	{
		// Calls the template's public getter, so if the template is itself an instance of this
		// class, its own lazy get-or-derive logic and its own template chain supply the value.
		return getTemplate().getMinimumDoorSize();
	}

	public void setMinimumDoorSize( final Vector3D minimumDoorSize )
	{
		_minimumDoorSize.set( minimumDoorSize );
	}

	public final Vector3dValue _maximumDoorSize = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, "maximumDoorSize" );

	/**
	 * The maximum size for a door that will fit in this system. This size includes glass thickness but not profile widths.
	 */

	@Override
	public Vector3D getMaximumDoorSize()
	{
		final Vector3D result;

		if ( !_maximumDoorSize.needUpdate() )
		{
			result = _maximumDoorSize.get();
		}
		else
		{
			result = _maximumDoorSize.setDerived( deriveMaximumDoorSize() );
		}

		return result;
	}

	public Vector3D deriveMaximumDoorSize()
	{
		// Derived separately from the minimum. The setters store each bound on its own without
		// comparing it with its partner, so the two bounds are kept independently.
		return getTemplate().getMaximumDoorSize();
	}

	public void setMaximumDoorSize( final Vector3D maximumDoorSize )
	{
		_maximumDoorSize.set( maximumDoorSize );
	}

	/**
	 * Thickness bounds come in top and bottom pairs. Each bound has its own field and derive
	 * method, and an explicit value on one leaves the other three derived.
	 */
	public final FloatValue _minimumTopThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumTopThickness" );

	/**
	 * The minimum glass thickness for the top rail of the system.
	 */

	@Override
	public double getMinimumTopThickness()
	{
		final double result;

		if ( !_minimumTopThickness.needUpdate() )
		{
			result = _minimumTopThickness.get();
		}
		else
		{
			result = _minimumTopThickness.setDerived( deriveMinimumTopThickness() );
		}

		return result;
	}

	public double deriveMinimumTopThickness()
	{
		// Returns the template's value through its getter, which is itself lazily derived when the
		// template has the same structure.
		return getTemplate().getMinimumTopThickness();
	}

	public void setMinimumTopThickness( final double minimumTopThickness )
	{
		_minimumTopThickness.set( minimumTopThickness );
	}

	public final FloatValue _maximumTopThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumTopThickness" );

	/**
	 * The maximum glass thickness for the top rail of the system.
	 */

	@Override
	public double getMaximumTopThickness()
	{
		final double result;

		if ( !_maximumTopThickness.needUpdate() )
		{
			result = _maximumTopThickness.get();
		}
		else
		{
			result = _maximumTopThickness.setDerived( deriveMaximumTopThickness() );
		}

		return result;
	}

	public double deriveMaximumTopThickness()
	{
		return getTemplate().getMaximumTopThickness();
	}

	public void setMaximumTopThickness( final double maximumTopThickness )
	{
		_maximumTopThickness.set( maximumTopThickness );
	}

	public final FloatValue _minimumBottomThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumBottomThickness" );

	/**
	 * The minimum glass thickness for the bottom rail of the system.
	 */

	@Override
	public double getMinimumBottomThickness()
	{
		final double result;

		if ( !_minimumBottomThickness.needUpdate() )
		{
			result = _minimumBottomThickness.get();
		}
		else
		{
			result = _minimumBottomThickness.setDerived( deriveMinimumBottomThickness() );
		}

		return result;
	}

	public double deriveMinimumBottomThickness()
	{
		return getTemplate().getMinimumBottomThickness();
	}

	public void setMinimumBottomThickness( final double minimumBottomThickness )
	{
		_minimumBottomThickness.set( minimumBottomThickness );
	}

	public final FloatValue _maximumBottomThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumBottomThickness" );

	/**
	 * The maximum glass thickness for the bottom rail of the system.
	 */

	@Override
	public double getMaximumBottomThickness()
	{
		final double result;

		if ( !_maximumBottomThickness.needUpdate() )
		{
			result = _maximumBottomThickness.get();
		}
		else
		{
			result = _maximumBottomThickness.setDerived( deriveMaximumBottomThickness() );
		}

		return result;
	}

	public double deriveMaximumBottomThickness()
	{
		return getTemplate().getMaximumBottomThickness();
	}

	public void setMaximumBottomThickness( final double maximumBottomThickness )
	{
		_maximumBottomThickness.set( maximumBottomThickness );
	}

	/**
	 * Margins describe gaps between the opening and the glass. Each margin is overridden
	 * independently, so setting one margin explicitly keeps the others following the template.
	 */
	public final FloatValue _marginSides = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "marginSides" );

	/**
	 * The distance from the end of the opening to the end of the glass.
	 */

	@Override
	public double getMarginSides()
	{
		final double result;

		if ( !_marginSides.needUpdate() )
		{
			result = _marginSides.get();
		}
		else
		{
			result = _marginSides.setDerived( deriveMarginSides() );
		}

		return result;
	}

	public double deriveMarginSides()
	{
		// Copied from the template unless an explicit value was stored with setMarginSides.
		return getTemplate().getMarginSides();
	}

	public void setMarginSides( final double marginSides )
	{
		_marginSides.set( marginSides );
	}

	public final FloatValue _marginTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "marginTop" );

	/**
	 * The distance from the top of the opening to the top of the glass.
	 */

	@Override
	public double getMarginTop()
	{
		final double result;

		if ( !_marginTop.needUpdate() )
		{
			result = _marginTop.get();
		}
		else
		{
			result = _marginTop.setDerived( deriveMarginTop() );
		}

		return result;
	}

	public double deriveMarginTop()
	{
		return getTemplate().getMarginTop();
	}

	public void setMarginTop( final double marginTop )
	{
		_marginTop.set( marginTop );
	}

	public final FloatValue _marginBottom = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "marginBottom" );

	/**
	 * The distance from the bottom of the opening to the bottom of the glass.
	 */

	@Override
	public double getMarginBottom()
	{
		final double result;

		if ( !_marginBottom.needUpdate() )
		{
			result = _marginBottom.get();
		}
		else
		{
			result = _marginBottom.setDerived( deriveMarginBottom() );
		}

		return result;
	}

	public double deriveMarginBottom()
	{
		return getTemplate().getMarginBottom();
	}

	public void setMarginBottom( final double marginBottom )
	{
		_marginBottom.set( marginBottom );
	}

	/**
	 * Front and rear margins are both measured from the front of the opening, so the rear value is
	 * the larger of the two whenever a door lies between them.
	 */
	public final FloatValue _marginFront = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "marginFront" );

	/**
	 * The distance from the front of the opening to the front of the nearest door.
	 */

	@Override
	public double getMarginFront()
	{
		final double result;

		if ( !_marginFront.needUpdate() )
		{
			result = _marginFront.get();
		}
		else
		{
			result = _marginFront.setDerived( deriveMarginFront() );
		}

		return result;
	}

	public double deriveMarginFront()
	{
		return getTemplate().getMarginFront();
	}

	public void setMarginFront( final double marginFront )
	{
		_marginFront.set( marginFront );
	}

	public final FloatValue _distanceBetweenTracks = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "distanceBetweenTracks" );

	/**
	 * The distance between the front and the back track.
	 */

	@Override
	public double getDistanceBetweenTracks()
	{
		final double result;

		if ( !_distanceBetweenTracks.needUpdate() )
		{
			result = _distanceBetweenTracks.get();
		}
		else
		{
			result = _distanceBetweenTracks.setDerived( deriveDistanceBetweenTracks() );
		}

		return result;
	}

	public double deriveDistanceBetweenTracks()
	{
		return getTemplate().getDistanceBetweenTracks();
	}

	public void setDistanceBetweenTracks( final double distanceBetweenTracks )
	{
		_distanceBetweenTracks.set( distanceBetweenTracks );
	}

	/**
	 * Registered and listed after distanceBetweenTracks, in the same order as in the constructor
	 * and in getFieldValue.
	 */
	public final FloatValue _marginRear = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "marginRear" );

	/**
	 * The distance from the front of the opening to the back of the farthest door.
	 */

	@Override
	public double getMarginRear()
	{
		final double result;

		if ( !_marginRear.needUpdate() )
		{
			result = _marginRear.get();
		}
		else
		{
			result = _marginRear.setDerived( deriveMarginRear() );
		}

		return result;
	}

	public double deriveMarginRear()
	{
		return getTemplate().getMarginRear();
	}

	public void setMarginRear( final double marginRear )
	{
		_marginRear.set( marginRear );
	}

	/**
	 * A target overlap, not a limit; it is derived from the template like the rest.
	 */
	public final FloatValue _doorOverlap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "doorOverlap" );

	/**
	 * The target distance one door overlaps the other when closed.
	 */

	@Override
	public double getDoorOverlap()
	{
		final double result;

		if ( !_doorOverlap.needUpdate() )
		{
			result = _doorOverlap.get();
		}
		else
		{
			result = _doorOverlap.setDerived( deriveDoorOverlap() );
		}

		return result;
	}

	public double deriveDoorOverlap()
	{
		return getTemplate().getDoorOverlap();
	}

	public void setDoorOverlap( final double doorOverlap )
	{
		_doorOverlap.set( doorOverlap );
	}

	/**
	 * The lower bound on spacing between doors, derived from the template unless set explicitly.
	 */
	public final FloatValue _minimumDoorSpacing = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumDoorSpacing" );

	/**
	 * The minimum spacing between doors.
	 */

	@Override
	public double getMinimumDoorSpacing()
	{
		final double result;

		if ( !_minimumDoorSpacing.needUpdate() )
		{
			result = _minimumDoorSpacing.get();
		}
		else
		{
			result = _minimumDoorSpacing.setDerived( deriveMinimumDoorSpacing() );
		}

		return result;
	}

	public double deriveMinimumDoorSpacing()
	{
		return getTemplate().getMinimumDoorSpacing();
	}

	public void setMinimumDoorSpacing( final double minimumDoorSpacing )
	{
		_minimumDoorSpacing.set( minimumDoorSpacing );
	}

	/**
	 * The first setting of the top rail group; the bottom rail group from _bottomProfile on
	 * repeats the same set of fields with the same pattern.
	 */
	public final StringValue _topProfile = new StringValue( this, false, FieldValue.Protection.EDITABLE, "topProfile" );

	@Override
	public String getTopProfile()
	{
		final String result;

		if ( !_topProfile.needUpdate() )
		{
			result = _topProfile.get();
		}
		else
		{
			result = _topProfile.setDerived( deriveTopProfile() );
		}

		return result;
	}

	public String deriveTopProfile()
	{
		// Passes on whatever string the template holds, including null, without checking it.
		return getTemplate().getTopProfile();
	}

	public void setTopProfile( final String topProfile )
	{
		_topProfile.set( topProfile );
	}

	public final StringValue _topRunner = new StringValue( this, false, FieldValue.Protection.EDITABLE, "topRunner" );

	/**
	 * The name of the top runner.
	 */

	@Override
	public String getTopRunner()
	{
		final String result;

		if ( !_topRunner.needUpdate() )
		{
			result = _topRunner.get();
		}
		else
		{
			result = _topRunner.setDerived( deriveTopRunner() );
		}

		return result;
	}

	public String deriveTopRunner()
	{
		return getTemplate().getTopRunner();
	}

	public void setTopRunner( final String topRunner )
	{
		_topRunner.set( topRunner );
	}

	public final StringValue _topGuide = new StringValue( this, false, FieldValue.Protection.EDITABLE, "topGuide" );

	/**
	 * The name of the top guide.
	 */

	@Override
	public String getTopGuide()
	{
		final String result;

		if ( !_topGuide.needUpdate() )
		{
			result = _topGuide.get();
		}
		else
		{
			result = _topGuide.setDerived( deriveTopGuide() );
		}

		return result;
	}

	public String deriveTopGuide()
	{
		return getTemplate().getTopGuide();
	}

	public void setTopGuide( final String topGuide )
	{
		_topGuide.set( topGuide );
	}

	/**
	 * Groove settings describe the cut into the top guide profile. Depth and the three widths are
	 * independent fields with no cross-check in this class.
	 */
	public final FloatValue _topGrooveDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "topGrooveDepth" );

	/**
	 * The depth of the cut made into the guide profile to fit doors.
	 */

	@Override
	public double getTopGrooveDepth()
	{
		final double result;

		if ( !_topGrooveDepth.needUpdate() )
		{
			result = _topGrooveDepth.get();
		}
		else
		{
			result = _topGrooveDepth.setDerived( deriveTopGrooveDepth() );
		}

		return result;
	}

	public double deriveTopGrooveDepth()
	{
		return getTemplate().getTopGrooveDepth();
	}

	public void setTopGrooveDepth( final double topGrooveDepth )
	{
		_topGrooveDepth.set( topGrooveDepth );
	}

	/**
	 * The desired width sits alongside separate minimum and maximum fields. This class neither
	 * clamps it to that range nor compares the three values.
	 */
	public final FloatValue _topGrooveWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "topGrooveWidth" );

	/**
	 * The desired width of the cut made into the guide profile to fit doors.
	 */

	@Override
	public double getTopGrooveWidth()
	{
		final double result;

		if ( !_topGrooveWidth.needUpdate() )
		{
			result = _topGrooveWidth.get();
		}
		else
		{
			result = _topGrooveWidth.setDerived( deriveTopGrooveWidth() );
		}

		return result;
	}

	public double deriveTopGrooveWidth()
	{
		return getTemplate().getTopGrooveWidth();
	}

	public void setTopGrooveWidth( final double topGrooveWidth )
	{
		_topGrooveWidth.set( topGrooveWidth );
	}

	/**
	 * Lower bound for the top groove width; derived from the template, or stored as given by the
	 * setter.
	 */
	public final FloatValue _topGrooveWidthMin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "topGrooveWidthMin" );

	/**
	 * The minimum width of the cut made into the guide profile to fit doors.
	 */

	@Override
	public double getTopGrooveWidthMin()
	{
		final double result;

		if ( !_topGrooveWidthMin.needUpdate() )
		{
			result = _topGrooveWidthMin.get();
		}
		else
		{
			result = _topGrooveWidthMin.setDerived( deriveTopGrooveWidthMin() );
		}

		return result;
	}

	public double deriveTopGrooveWidthMin()
	{
		return getTemplate().getTopGrooveWidthMin();
	}

	public void setTopGrooveWidthMin( final double topGrooveWidthMin )
	{
		_topGrooveWidthMin.set( topGrooveWidthMin );
	}

	/**
	 * Upper bound for the top groove width; derived and overridden separately from the minimum.
	 */
	public final FloatValue _topGrooveWidthMax = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "topGrooveWidthMax" );

	/**
	 * The maximum width of the cut made into the guide profile to fit doors.
	 */

	@Override
	public double getTopGrooveWidthMax()
	{
		final double result;

		if ( !_topGrooveWidthMax.needUpdate() )
		{
			result = _topGrooveWidthMax.get();
		}
		else
		{
			result = _topGrooveWidthMax.setDerived( deriveTopGrooveWidthMax() );
		}

		return result;
	}

	public double deriveTopGrooveWidthMax()
	{
		return getTemplate().getTopGrooveWidthMax();
	}

	public void setTopGrooveWidthMax( final double topGrooveWidthMax )
	{
		_topGrooveWidthMax.set( topGrooveWidthMax );
	}

	/**
	 * Names the production tool as a string; the value is passed through unchanged from the
	 * template or the setter.
	 */
	public final StringValue _topGrooveTool = new StringValue( this, false, FieldValue.Protection.EDITABLE, "topGrooveTool" );

	/**
	 * Production tool used to cut the groove into the guide for the door.
	 */

	@Override
	public String getTopGrooveTool()
	{
		final String result;

		if ( !_topGrooveTool.needUpdate() )
		{
			result = _topGrooveTool.get();
		}
		else
		{
			result = _topGrooveTool.setDerived( deriveTopGrooveTool() );
		}

		return result;
	}

	public String deriveTopGrooveTool()
	{
		return getTemplate().getTopGrooveTool();
	}

	public void setTopGrooveTool( final String topGrooveTool )
	{
		_topGrooveTool.set( topGrooveTool );
	}

	/**
	 * Enum-valued field; its constructor also takes the enum class, alongside the owner, flag,
	 * protection and name arguments passed to the other fields.
	 */
	public final EnumValue<ConnectionType> _topConnectionType = new EnumValue<ConnectionType>( this, false, FieldValue.Protection.EDITABLE, "topConnectionType", ConnectionType.class );

	/**
	 * Type of connection for the top of the door.
	 */

	@Override
	public ConnectionType getTopConnectionType()
	{
		final ConnectionType result;

		if ( !_topConnectionType.needUpdate() )
		{
			result = _topConnectionType.get();
		}
		else
		{
			result = _topConnectionType.setDerived( deriveTopConnectionType() );
		}

		return result;
	}

	public ConnectionType deriveTopConnectionType()
	{
		// Returns the template's enum constant as is; a null from the template is stored as the
		// derived value.
		return getTemplate().getTopConnectionType();
	}

	public void setTopConnectionType( final ConnectionType topConnectionType )
	{
		_topConnectionType.set( topConnectionType );
	}

	/**
	 * Start of the bottom rail group, which mirrors the top group field for field.
	 */
	public final StringValue _bottomProfile = new StringValue( this, false, FieldValue.Protection.EDITABLE, "bottomProfile" );

	@Override
	public String getBottomProfile()
	{
		final String result;

		if ( !_bottomProfile.needUpdate() )
		{
			result = _bottomProfile.get();
		}
		else
		{
			result = _bottomProfile.setDerived( deriveBottomProfile() );
		}

		return result;
	}

	public String deriveBottomProfile()
	{
		return getTemplate().getBottomProfile();
	}

	public void setBottomProfile( final String bottomProfile )
	{
		_bottomProfile.set( bottomProfile );
	}

	public final StringValue _bottomRunner = new StringValue( this, false, FieldValue.Protection.EDITABLE, "bottomRunner" );

	/**
	 * The name of the bottom runner.
	 */

	@Override
	public String getBottomRunner()
	{
		final String result;

		if ( !_bottomRunner.needUpdate() )
		{
			result = _bottomRunner.get();
		}
		else
		{
			result = _bottomRunner.setDerived( deriveBottomRunner() );
		}

		return result;
	}

	public String deriveBottomRunner()
	{
		return getTemplate().getBottomRunner();
	}

	public void setBottomRunner( final String bottomRunner )
	{
		_bottomRunner.set( bottomRunner );
	}

	public final StringValue _bottomGuide = new StringValue( this, false, FieldValue.Protection.EDITABLE, "bottomGuide" );

	/**
	 * The name of the bottom guide.
	 */

	@Override
	public String getBottomGuide()
	{
		final String result;

		if ( !_bottomGuide.needUpdate() )
		{
			result = _bottomGuide.get();
		}
		else
		{
			result = _bottomGuide.setDerived( deriveBottomGuide() );
		}

		return result;
	}

	public String deriveBottomGuide()
	{
		return getTemplate().getBottomGuide();
	}

	public void setBottomGuide( final String bottomGuide )
	{
		_bottomGuide.set( bottomGuide );
	}

	/**
	 * Bottom groove depth, measured in the bottom rail rather than the top guide profile.
	 */
	public final FloatValue _bottomGrooveDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "bottomGrooveDepth" );

	/**
	 * The depth of the cut made into the bottom rail to fit doors.
	 */

	@Override
	public double getBottomGrooveDepth()
	{
		final double result;

		if ( !_bottomGrooveDepth.needUpdate() )
		{
			result = _bottomGrooveDepth.get();
		}
		else
		{
			result = _bottomGrooveDepth.setDerived( deriveBottomGrooveDepth() );
		}

		return result;
	}

	public double deriveBottomGrooveDepth()
	{
		return getTemplate().getBottomGrooveDepth();
	}

	public void setBottomGrooveDepth( final double bottomGrooveDepth )
	{
		_bottomGrooveDepth.set( bottomGrooveDepth );
	}

	public final FloatValue _bottomGrooveWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "bottomGrooveWidth" );

	/**
	 * The desired width of the cut made into the bottom rail to fit doors.
	 */

	@Override
	public double getBottomGrooveWidth()
	{
		final double result;

		if ( !_bottomGrooveWidth.needUpdate() )
		{
			result = _bottomGrooveWidth.get();
		}
		else
		{
			result = _bottomGrooveWidth.setDerived( deriveBottomGrooveWidth() );
		}

		return result;
	}

	public double deriveBottomGrooveWidth()
	{
		return getTemplate().getBottomGrooveWidth();
	}

	public void setBottomGrooveWidth( final double bottomGrooveWidth )
	{
		_bottomGrooveWidth.set( bottomGrooveWidth );
	}

	/**
	 * Lower bound for the bottom groove width; no check against bottomGrooveWidth or its maximum
	 * is made here.
	 */
	public final FloatValue _bottomGrooveWidthMin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "bottomGrooveWidthMin" );

	/**
	 * The minimum width of the cut made into the bottom rail to fit doors.
	 */

	@Override
	public double getBottomGrooveWidthMin()
	{
		final double result;

		if ( !_bottomGrooveWidthMin.needUpdate() )
		{
			result = _bottomGrooveWidthMin.get();
		}
		else
		{
			result = _bottomGrooveWidthMin.setDerived( deriveBottomGrooveWidthMin() );
		}

		return result;
	}

	public double deriveBottomGrooveWidthMin()
	{
		return getTemplate().getBottomGrooveWidthMin();
	}

	public void setBottomGrooveWidthMin( final double bottomGrooveWidthMin )
	{
		_bottomGrooveWidthMin.set( bottomGrooveWidthMin );
	}

	public final FloatValue _bottomGrooveWidthMax = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "bottomGrooveWidthMax" );

	/**
	 * The maximum width of the cut made into the bottom rail to fit doors.
	 */

	@Override
	public double getBottomGrooveWidthMax()
	{
		final double result;

		if ( !_bottomGrooveWidthMax.needUpdate() )
		{
			result = _bottomGrooveWidthMax.get();
		}
		else
		{
			result = _bottomGrooveWidthMax.setDerived( deriveBottomGrooveWidthMax() );
		}

		return result;
	}

	public double deriveBottomGrooveWidthMax()
	{
		return getTemplate().getBottomGrooveWidthMax();
	}

	public void setBottomGrooveWidthMax( final double bottomGrooveWidthMax )
	{
		_bottomGrooveWidthMax.set( bottomGrooveWidthMax );
	}

	/**
	 * Tool name for the bottom groove, handled exactly like topGrooveTool.
	 */
	public final StringValue _bottomGrooveTool = new StringValue( this, false, FieldValue.Protection.EDITABLE, "bottomGrooveTool" );

	/**
	 * Production tool used to cut the groove into the guide for the door.
	 */

	@Override
	public String getBottomGrooveTool()
	{
		final String result;

		if ( !_bottomGrooveTool.needUpdate() )
		{
			result = _bottomGrooveTool.get();
		}
		else
		{
			result = _bottomGrooveTool.setDerived( deriveBottomGrooveTool() );
		}

		return result;
	}

	public String deriveBottomGrooveTool()
	{
		return getTemplate().getBottomGrooveTool();
	}

	public void setBottomGrooveTool( final String bottomGrooveTool )
	{
		_bottomGrooveTool.set( bottomGrooveTool );
	}

	/**
	 * Bottom counterpart of _topConnectionType, using the same enum type.
	 */
	public final EnumValue<ConnectionType> _bottomConnectionType = new EnumValue<ConnectionType>( this, false, FieldValue.Protection.EDITABLE, "bottomConnectionType", ConnectionType.class );

	/**
	 * Type of connection for the bottom of the door.
	 */

	@Override
	public ConnectionType getBottomConnectionType()
	{
		final ConnectionType result;

		if ( !_bottomConnectionType.needUpdate() )
		{
			result = _bottomConnectionType.get();
		}
		else
		{
			result = _bottomConnectionType.setDerived( deriveBottomConnectionType() );
		}

		return result;
	}

	public ConnectionType deriveBottomConnectionType()
	{
		return getTemplate().getBottomConnectionType();
	}

	public void setBottomConnectionType( final ConnectionType bottomConnectionType )
	{
		_bottomConnectionType.set( bottomConnectionType );
	}

	/**
	 * Last registered field; it follows the same template fallback as every other setting.
	 */
	public final FloatValue _trackToDoor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "trackToDoor" );

	/**
	 * The distance from the rail in the doors to the edge of the glass.
	 */

	@Override
	public double getTrackToDoor()
	{
		final double result;

		if ( !_trackToDoor.needUpdate() )
		{
			result = _trackToDoor.get();
		}
		else
		{
			result = _trackToDoor.setDerived( deriveTrackToDoor() );
		}

		return result;
	}

	public double deriveTrackToDoor()
	{
		// Like every other derive method, fails with IllegalStateException when the template name
		// matches no system in the model.
		return getTemplate().getTrackToDoor();
	}

	public void setTrackToDoor( final double trackToDoor )
	{
		_trackToDoor.set( trackToDoor );
	}

	// Construction

	@Override
	protected void init( final RomObject parent )
	{
		// Only forwards to the superclass; kept so the parent-taking constructor's init call has
		// an override in this class.
		super.init( parent );
	}

	// Property access

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException {
		// Maps a field name to its getter, so reading by name also triggers lazy derivation.
		// Primitive results are boxed, for example a double becomes a Double. A null name throws
		// NullPointerException at the switch, because a switch on a String dereferences it.
		switch ( fieldName )
		{
			// The constants work as case labels because they are compile-time constant strings.
			// The other labels are literals that must match the names given to the field
			// constructors exactly.
			case TEMPLATE_NAME: return getTemplateName();
			case TEMPLATE: return getTemplate();
			case "minimumDoorSize": return getMinimumDoorSize();
			case "maximumDoorSize": return getMaximumDoorSize();
			case "minimumTopThickness": return getMinimumTopThickness();
			case "maximumTopThickness": return getMaximumTopThickness();
			case "minimumBottomThickness": return getMinimumBottomThickness();
			case "maximumBottomThickness": return getMaximumBottomThickness();
			case "marginSides": return getMarginSides();
			case "marginTop": return getMarginTop();
			case "marginBottom": return getMarginBottom();
			case "marginFront": return getMarginFront();
			case "distanceBetweenTracks": return getDistanceBetweenTracks();
			case "marginRear": return getMarginRear();
			case "doorOverlap": return getDoorOverlap();
			case "minimumDoorSpacing": return getMinimumDoorSpacing();
			case "topProfile": return getTopProfile();
			case "topRunner": return getTopRunner();
			case "topGuide": return getTopGuide();
			case "topGrooveDepth": return getTopGrooveDepth();
			case "topGrooveWidth": return getTopGrooveWidth();
			case "topGrooveWidthMin": return getTopGrooveWidthMin();
			case "topGrooveWidthMax": return getTopGrooveWidthMax();
			case "topGrooveTool": return getTopGrooveTool();
			case "topConnectionType": return getTopConnectionType();
			case "bottomProfile": return getBottomProfile();
			case "bottomRunner": return getBottomRunner();
			case "bottomGuide": return getBottomGuide();
			case "bottomGrooveDepth": return getBottomGrooveDepth();
			case "bottomGrooveWidth": return getBottomGrooveWidth();
			case "bottomGrooveWidthMin": return getBottomGrooveWidthMin();
			case "bottomGrooveWidthMax": return getBottomGrooveWidthMax();
			case "bottomGrooveTool": return getBottomGrooveTool();
			case "bottomConnectionType": return getBottomConnectionType();
			// The names are case-sensitive: a name that differs only in case from a label here is
			// not matched and goes on to the superclass.
			case "trackToDoor": return getTrackToDoor();
		}
		// Names not declared in this class go to the superclass, which handles inherited fields or
		// reports an unknown name.
		return super.getFieldValue( fieldName );
	}

	// Referenced objects access
	/**
	 * Get the child and referenced objects (but not the parent). Referenced objects are included.
	 *
	 * @param result       Referenced objects will be added to this collection. If the collection already
	 *                     contains referenced objects, they will not be added again.
	 * @param visited      Keeps track of visited objects.
	 * @param filterByType When not <code>null</code>, only objects which are subclasses will be added
	 *                     to <code>result</code>; note that all objects (that are children and
	 *                     references) will be scanned regardless.
	 */

	@Override
	@SuppressWarnings( "unchecked" ) protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filterByType ) {
		// The superclass first collects children and its own references into result, using the
		// shared visited set.
		super.getReferencedObjects( result, visited, filterByType );
		// Then adds the template through the overload that takes a single object. This calls
		// getTemplate(), so a scan can trigger template derivation and can throw if the template
		// is missing.
		getReferencedObjects( result, visited, filterByType, getTemplate() );
	}

	// Derived field access
	@Override public String deriveName() {
		// The name always mirrors the template's name, while deriveTemplate compares against
		// getTemplateName(), not against this derived name.
		return getTemplate().getName();
	}
	/**
	 * Human-friendly name that identifies the configuration.
	 */
	@Override public LocalizedString deriveDisplayName() {
		// Keeps the current display name when it is non-null and either explicitly set or equal to
		// the template's. Otherwise wraps the template's display name in a new LocalizedString.
		// Example: stored "X" derived, template changes to "Y": not explicit and not equal, so it
		// is rebuilt from "Y"; an explicit "Z" survives.
		return ( _displayName.get() != null && ( ( _displayName.isExplicit() ) || (_displayName.get().equals(getTemplate().getDisplayName()) ) ) ) ? _displayName.get() : new LocalizedString( getTemplate().getDisplayName() );
	}
	/**
	 * Description of the configuration.
	 */
	@Override public LocalizedString deriveDescription() {
		// Same rule as the display name: an explicit description, or one still equal to the
		// template's, is kept; any other description is replaced by a new LocalizedString built
		// from the template's description.
		return ( _description.get() != null && ( ( _description.isExplicit() ) || (_description.get().equals(getTemplate().getDescription()) ) ) ) ? _description.get() : new LocalizedString( getTemplate().getDescription() );
	}
	/**
	 * Image of the configuration.
	 */
	@Override public String deriveImage() {
		// Taken straight from the template, with no explicit-value check like the one used for the
		// display name and description.
		return getTemplate().getImage();
	}
	/**
	 * All doors included in this system.
	 */
	@Override public void deriveDoorProperties() {
		while ( _doorProperties.size() < getTemplate().getDoorProperties().size() ) _doorProperties.add( new CustomIntegratedSlidingDoorProperties( _model, null ) );
		// Unlike the other derive methods, this one changes the list in place and returns nothing.
		// The loop above appends new door objects with a null parent until there are as many as
		// the template has. setLength then drops any extras. Example: 5 local entries and 3
		// template doors leave 3; 1 local entry gets 2 appended.
		_doorProperties.setLength( getTemplate().getDoorProperties().size() );
		// Points each local door at the template door with the same index. Every element must be a
		// CustomIntegratedSlidingDoorProperties, or the cast throws ClassCastException.
		for ( int i=0; i<_doorProperties.size(); ++i )
		{
			((CustomIntegratedSlidingDoorProperties)_doorProperties.get( i ))._template.set( getTemplate().getDoorProperties().get( i ) );
		}
	}
}
