package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Standard base class for {@link DesignPanel}s.
 *
 */
public abstract class BasicDesignPanel
	extends DesignPanel
{
	/**
	 * This constant is shared by the field constructor and the getFieldValue switch, so the field
	 * name and the lookup key stay the same.
	 */
	public static final String MOLD_MATERIAL = "moldMaterial";

	/**
	 * Material to be used for mold generated for this panel.
	 */
	public final ReferenceValue<MoldMaterial> _moldMaterial;

	/**
	 * Mold for this panel.
	 */
	public final ReferenceValue<PanelMold> _mold;

	/**
	 * Parameter for Mold for this panel.
	 */
	public final Vector3dValue _moldParameter;

	/**
	 * Constructor.
	 *
	 * @param rom Model that owns this object.
	 */
	protected BasicDesignPanel( final RomModel<?> rom )
	{
		super( rom );
		// All three mold fields are DERIVED fields; their values come from the derive methods
		// below.
		_moldMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, MOLD_MATERIAL );
		_mold = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "mold" );
		_moldParameter = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "moldParameter" );
		addField( _moldMaterial );
		addField( _mold );
		addField( _moldParameter );
	}

	/**
	 * Constructor with initializer.
	 *
	 * <p><i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i></p>
	 *
	 * @param rom    Model that owns this object.
	 * @param parent Parent; the object owns the returned object.
	 */
	public BasicDesignPanel( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Returns the value of the {@code moldMaterial} field.
	 * <br><i>Material to be used for mold generated for this panel.</i>
	 *
	 * @return MoldMaterial.
	 */
	public MoldMaterial getMoldMaterial()
	{
		if ( !_moldMaterial.needUpdate() ) return _moldMaterial.get();

		return _moldMaterial.setDerived( this.deriveMoldMaterial() );
	}

	/**
	 * Derives the value of the {@code moldMaterial} field.
	 * <br><i>Material to be used for mold generated for this panel.</i>
	 *
	 * @return MoldMaterial.
	 */
	public MoldMaterial deriveMoldMaterial()
	{
		// The current value is kept while it is still the same as the panel's mold material, so an
		// existing per-panel mold material is reused instead of being rebuilt.
		MoldMaterial result = _moldMaterial.get();
		final Material material = getMaterial();
		if (material instanceof MoldMaterial) {
			final MoldMaterial moldingMaterial = (MoldMaterial)material;
			// A new per-panel mold material is made only when there is none yet or when the panel
			// material has changed.
			if ((result == null) || (!result.sameAs(moldingMaterial))) {
				result = moldingMaterial.forPanel(this );
			}
		}
		else {
			// A material that is not a MoldMaterial, including a null material, clears the mold
			// material.
			result = null;
		}
		return result;
	}

	/**
	 * Returns the value of the {@code mold} field.
	 * <br><i>Mold for this panel.</i>
	 *
	 * @return PanelMold.
	 */
	@Override
	public PanelMold getMold()
	{
		if ( !_mold.needUpdate() ) return _mold.get();

		return _mold.setDerived( this.deriveMold() );
	}

	/**
	 * Derives the value of the {@code mold} field.
	 * <br><i>Mold for this panel, taken from the mold material.</i>
	 *
	 * @return PanelMold.
	 */
	public PanelMold deriveMold()
	{
		// This reads through getMoldMaterial, so deriving the mold may first derive the mold
		// material; no mold material gives a null mold.
		final MoldMaterial moldingMaterial = getMoldMaterial();
		return moldingMaterial==null?null:moldingMaterial.getPanelMold();
	}

	/**
	 * Returns the value of the {@code moldParameter} field.
	 * <br><i>Mold parameter for this panel.</i>
	 *
	 * @return Vector3D.
	 */
	@Override
	public Vector3D getMoldParameter()
	{
		if ( !_moldParameter.needUpdate() ) return _moldParameter.get();

		return _moldParameter.setDerived( this.deriveMoldParameter() );
	}

	/**
	 * Derives the value of the {@code moldParameter} field.
	 * <br><i>Mold parameter for this panel, made from the panel dimensions.</i>
	 *
	 * @return Vector3D.
	 */
	public Vector3D deriveMoldParameter()
	{
		// The vector is built from the panel dimensions; for example, dx 600, dy 400 and dz 18
		// give (600, 400, 18).
		return new Vector3D( getDx(), getDy(), getDz() );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent Parent; the object owns the returned object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of a field identified by name.
	 *
	 * @param fieldName Field name of requested field.
	 *
	 * @return Attribute value; may be <code>null</code>.
	 * @throws NoSuchFieldException if no field with that name exists in this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case MOLD_MATERIAL:
				return this.getMoldMaterial();

			case "mold":
				return this.getMold();

			case "moldParameter":
				return this.getMoldParameter();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get all objects that are referenced by this object.
	 *
	 * @param result  Collection in which the result is to be collected; consists
	 *                of referenced objects that are assignment-compatible with
	 *                the {@link Class} specified by {@code type}.
	 * @param visited List of objects that have already been visited. Only
	 *                objects that are really referenced should be added to this
	 *                collection; for their sub-elements, the elements will be
	 *                added when calling their
	 *                {@link RomObject#getReferencedObjects(Collection, Collection, Class)}
	 *                methods! This makes it possible to use the returned
	 *                collection for efficient termination check!
	 * @param type    Data type to collect.
	 * @param <T>     Data type to collect.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(
			final Collection<? super T> result,
			final Collection<RomObject> visited,
			final Class<? extends T> type )
	{
		super.getReferencedObjects( result, visited, type );
		// The getters are used, so both values are derived before they are collected; null results
		// are passed on as they are.
		this.getReferencedObjects( result, visited, type, this.getMoldMaterial() );
		this.getReferencedObjects( result, visited, type, this.getMold() );
	}
}
