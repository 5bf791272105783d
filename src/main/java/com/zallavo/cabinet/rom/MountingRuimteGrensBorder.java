package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.MountingBorder;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a border created for the purpose of "holding" a
 * design panel/L-brace/etc.
 */
@SuppressWarnings("JavaDoc")
public class MountingRuimteGrensBorder
	extends MountingBorder
{
	/**
	 * Referenced field: grens.
	 */
	public static final String GRENS = "grens";

	/**
	 * grens.
	 */
	public final ReferenceValue<RuimteGrens> _grens = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "grens" );

	/**
	 * Enum field: kant.
	 */
	public static final String KANT = "kant";

	/**
	 * kant.
	 */
	public final EnumValue<Ruimte.Kant> _kant = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, "kant", Ruimte.Kant.class );

	/**
	 * Referenced field: panel.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panel" );

	/**
	 * Boolean field: top.
	 * Deze border zit horizontaal bovenin de ruimte-grens.
	 */
	public static final String TOP = "top";

	/**
	 * top.
	 */
	public final BooleanValue _top = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "top" );

	/**
	 * Boolean field: horizontaal.
	 * horizontaal is de border horizontaal.
	 */
	public static final String HORIZONTAAL = "horizontaal";

	/**
	 * horizontaal.
	 */
	public final BooleanValue _horizontaal = new BooleanValue( this, true, FieldValue.Protection.DERIVED, "horizontaal" );

	/**
	 * Matrix3d field: base.
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "base" );

	/**
	 * Bounds3d field: range.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, "range" );

	/**
	 * Construct object from given ROM model.
	 *
	 * @param model Rom model.
	 */
	public MountingRuimteGrensBorder( @NotNull final RomModel<?> model )
	{
		super( model );

		this.addField( this._grens );
		this.addField( this._kant );
		this.addField( this._panel );

		this.addField( this._top );
		this.addField( this._horizontaal );
		this.addField( this._base );
		this.addField( this._range );
	}

	/**
	 * Construct object with data suitable for a context instance.
	 *
	 * @param model  ROM model.
	 * @param parent Parent context instance for this instance.
	 * @param grens  Ruimte grens voor deze border.
	 * @param kant   Kant van de ruimte-grens.
	 */
	public MountingRuimteGrensBorder
	(
		@NotNull final RomModel<?>        model ,
		@Nullable final BoxedMountingApplication parent,
		@NotNull final RuimteGrens    grens ,
		@NotNull final Ruimte.Kant    kant
	)
	{
		// When a parent is given, its ROM takes precedence over the passed model, so the border
		// lives in the same model as its application.
		this( ( parent != null ) ? parent.getROM() : model );
		// Runs after the fields have been registered by this(model), so init only sets values on
		// fields that already exist.
		this.init( parent, grens, kant );
	}

	/**
	 * Get value of grens.
	 *
	 * @return value of grens.
	 */
	@Nullable
	public RuimteGrens getGrens()
	{
		// All getters follow the same pattern: they return the stored value unless it needs an
		// update, and otherwise they store and return the derived value.
		if ( !this._grens.needUpdate() )
			return this._grens.get();

		return this._grens.setDerived( this.deriveGrens() );
	}

	/**
	 * Derive value of grens.
	 *
	 * @return derived value for grens.
	 */
	@Nullable
	public RuimteGrens deriveGrens()
	{
		return null;
	}

	/**
	 * Get value of kant.
	 *
	 * @return value of kant.
	 */
	@NotNull
	public Ruimte.Kant getKant()
	{
		if ( !this._kant.needUpdate() )
			return this._kant.get();

		return this._kant.setDerived( this.deriveKant() );
	}

	/**
	 * Derive value of kant.
	 *
	 * @return derived value for kant.
	 */
	@NotNull
	public Ruimte.Kant deriveKant()
	{
		return Ruimte.Kant.LINKS;
	}

	/**
	 * Get the panel to which the bounds of this object are constrained.
	 *
	 * @return Panel to which bounds are constrained
	 */
	@Override
	@Nullable
	public DesignPanel getPanel()
	{
		if ( !this._panel.needUpdate() )
			return this._panel.get();

		return this._panel.setDerived( this.derivePanel() );
	}

	/**
	 * Derived value for panel: Panel to which the space has been constrained
	 * on the kant of the ruimte.
	 *
	 * @return derived value for panel.
	 */
	@Nullable
	public DesignPanel derivePanel()
	{
		DesignPanel result = null;

		final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
		// Only the first panel found on this side is used; if getPanelen reports none, the panel
		// stays null. getGrens() can derive null, so this line needs grens to have been set by
		// init.
		if ( this.getGrens().getPanelen( this.getKant(), panels ) )
			result = panels.get( 0 );

		return result;
	}

	/**
	 * Get value of top.
	 * Deze border zit horizontaal bovenin de ruimte-grens.
	 *
	 * @return value of top.
	 */
	public boolean isTop()
	{
		if ( !this._top.needUpdate() )
			return this._top.get();

		return this._top.setDerived( this.deriveTop() );
	}

	/**
	 * Derive value of top.
	 *
	 * @return derived value for top.
	 */
	public boolean deriveTop()
	{
		// The border counts as "top" when the parent holds it as its left, bottom or rear border.
		// Any other border, such as right, top or front, is the opposite one and gets the mirrored
		// base in deriveBase.
		return ( this == this.getParent().getBorderLeft() ) || ( this == this.getParent().getBorderBottom() ) || ( this == getParent().getBorderRear() );
	}

	/**
	 * Get value of horizontaal.
	 * horizontaal is de border horizontaal.
	 *
	 * @return value of horizontaal.
	 */
	public boolean isHorizontaal()
	{
		if ( !this._horizontaal.needUpdate() )
			return this._horizontaal.get();

		return this._horizontaal.setDerived( this.deriveHorizontaal() );
	}

	/**
	 * Derive value of horizontaal.
	 *
	 * @return derived value for horizontaal.
	 */
	public boolean deriveHorizontaal()
	{
		// Only ONDER and BOVEN give a horizontal border; every other kant is treated as vertical.
		return ( this.getKant() == Ruimte.Kant.ONDER ) || ( this.getKant() == Ruimte.Kant.BOVEN );
	}

	/**
	 * Get value of base.
	 *
	 * @return value of base.
	 */
	@NotNull
	@Override
	public Matrix3D getBase()
	{
		if ( !this._base.needUpdate() )
			return this._base.get();

		return this._base.setDerived( this.deriveBase() );
	}

	/**
	 * Derive value of base.
	 *
	 * @return derived value for base.
	 */
	@NotNull
	public Matrix3D deriveBase()
	{
		// Horizontal borders keep the x/y plane of the grens. The non-top one flips x and z and is
		// anchored at plaatsRechts/limietBoven, so the range lies inward from the opposite side.
		// Vertical borders map local x to world z and local y to world x. The non-top one negates
		// both and is anchored at the rear (achter), not at voor.
		return this.isHorizontaal()
			? isTop()
			? new Matrix3D( 1, 0, 0, getGrens().getPlaatsLinks(), 0, 1, 0, getGrens().getVoor(), 0, 0, 1, getGrens().getLimietOnder() )
			: new Matrix3D( -1, 0, 0, getGrens().getPlaatsRechts(), 0, 1, 0, getGrens().getVoor(), 0, 0, -1, getGrens().getLimietBoven() )
			: isTop()
			? new Matrix3D( 0, 0, 1, getGrens().getLimietLinks(), 1, 0, 0, getGrens().getVoor(), 0, 1, 0, getGrens().getPlaatsOnder() )
			: new Matrix3D( 0, 0, -1, getGrens().getLimietRechts(), -1, 0, 0, getGrens().getAchter(), 0, 1, 0, getGrens().getPlaatsOnder() );
	}

	/**
	 * Get value of range.
	 *
	 * @return value of range.
	 */
	@NotNull
	@Override
	public Bounds3D getRange()
	{
		if ( !this._range.needUpdate() )
			return this._range.get();

		return this._range.setDerived( this.deriveRange() );
	}

	/**
	 * Derive value of range.
	 *
	 * @return derived value for range.
	 */
	@NotNull
	public Bounds3D deriveRange()
	{
		// Horizontal borders span plaatsLinks..plaatsRechts by voor..achter; vertical ones span
		// voor..achter by plaatsOnder..plaatsBoven. For example, plaatsLinks 100 and plaatsRechts
		// 700 give dx 600. The thickness (z) is always 0.
		final double dx = isHorizontaal() ? getGrens().getPlaatsRechts() - getGrens().getPlaatsLinks() : getGrens().getAchter() - getGrens().getVoor();
		final double dy = isHorizontaal() ? getGrens().getAchter() - getGrens().getVoor() : getGrens().getPlaatsBoven() - getGrens().getPlaatsOnder();
		final Bounds3D spaceBounds = new Bounds3D( ZERO, new Vector3D( dx, dy, 0 ) );

		// The base is combined with the inverse of the parent's base rotation, so the range is
		// expressed relative to the application's rotation rather than in plain grens coordinates.
		final Matrix3D space2application = this.getBase().multiply( this.getParent().getBaseRotation().inverse() );
		// sorted() is needed because the mirrored bases map the box onto negative axes, which
		// would leave min greater than max.
		return space2application.transform( spaceBounds ).sorted();
	}

	/**
	 * Initialize field values for this object for the ROM context.
	 *
	 * @param parent ROM context.
	 * @param grens  Ruimte grens voor deze border.
	 * @param kant   Kant van de ruimte-grens.
	 */
	protected void init
	(
		@Nullable final BoxedMountingApplication parent,
		@NotNull final RuimteGrens grens ,
		@NotNull final Ruimte.Kant kant
	)
	{
		super.init( parent );

		// grens and kant are set explicitly here; the derive methods only provide defaults (null
		// and LINKS) when they were never set.
		this._grens.set( grens );
		this._kant.set( kant );
	}

	/**
	 * Get field value.
	 *
	 * @param fieldName Symbolic (JavaScript/XML compatible) name of the field
	 *
	 * @return Value. Primitive fields are wrapped in their respective object
	 * wrapper (e.g.  {@link Boolean}).
	 *
	 * @throws NoSuchFieldException When a field with the specified name does
	 *                              not exist in this class.
	 */
	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case GRENS:
				return this.getGrens();

			case KANT:
				return this.getKant();

			// The literal names are used where no public constant exists; they must stay equal to
			// the names passed to the field constructors.
			case "panel":
				return this.getPanel();

			case TOP:
				return this.isTop();

			case HORIZONTAAL:
				return this.isHorizontaal();

			case "base":
				return this.getBase();

			case "range":
				return this.getRange();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Recursively get all objects that are referenced from this object and within mask.
	 *
	 * @param result  Collection to which all referenced objects are added.
	 * @param visited Collection that is filled with all objects that have been
	 *                visited (for object graph traversal).
	 * @param mask    Results are added only if they are an instance of this
	 *                class.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> mask )
	{
		super.getReferencedObjects( result, visited, mask );

		// Grens and panel are visited in addition to the superclass references. Deriving the panel
		// here may trigger derivation through the grens.
		this.getReferencedObjects( result, visited, mask, this.getGrens() );
		this.getReferencedObjects( result, visited, mask, this.getPanel() );
	}
}
