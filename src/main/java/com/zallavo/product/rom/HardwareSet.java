package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Set of hardware components.
 *
 */
abstract public class HardwareSet
		extends HardwareSystem
{
	/**
	 * Hardware type.
	 */
	public static final String HARDWARE_TYPE = "hardwareType";

	/**
	 * Hardware articles.
	 */
	public static final String HARDWARE_ARTICLES = "hardwareArticles";

	/**
	 * Create hardware set.
	 *
	 * @param romModel ROM model that the instance resides in.
	 */
	protected HardwareSet( RomModel<?> romModel )
	{
		super( romModel );

		// The aggregation holds external references to hardware articles, and its values are
		// derived lazily through getHardwareArticles.
		_hardwareArticles = new RomAggregation<HardwareArticle>( this, false, FieldValue.Protection.AUTOMATIC, HARDWARE_ARTICLES, new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, HardwareArticle.class ) );

		addField( _hardwareArticles );
	}

	/**
	 * Create hardware set.
	 *
	 * @param romModel ROM model that the instance resides in.
	 * @param parent   Parent product settings.
	 */
	public HardwareSet( RomModel<?> romModel, @Nullable ProductSettings parent )
	{
		// The parent's ROM takes precedence over the given model, so the model argument is used
		// only when there is no parent.
		this( ( parent != null ) ? parent.getROM() : romModel );

		init( parent );
	}

	/**
	 * Create hardware set.
	 *
	 * @param romModel    ROM model that the instance resides in.
	 * @param parent      Parent product settings.
	 * @param name        Name.
	 */
	public HardwareSet( RomModel<?> romModel, @Nullable ProductSettings parent, String name )
	{
		this( ( parent != null ) ? parent.getROM() : romModel );

		init( parent, name );
	}

	/**
	 * Returns the hardware type of this hardware set.
	 *
	 * @return Hardware type.
	 */
	abstract public HardwareArticle.Type getHardwareType();

	/**
	 * Hardware articles.
	 */
	public final RomAggregation<HardwareArticle> _hardwareArticles;

	/**
	 * Returns a list of all components.
	 *
	 * @return All components in this hardware set. List is unmodifiable and
	 * should not be modified.
	 */
	public AugmentedList<HardwareArticle> getHardwareArticles()
	{
		// When the cached list is current it is returned directly; otherwise it is re-derived and
		// then marked as updated.
		if ( !_hardwareArticles.needUpdate() )
		{
			return _hardwareArticles;
		}

		// Subclasses override this to fill the aggregation before updateDone is called. The
		// default does nothing.
		deriveHardwareArticles();
		return _hardwareArticles.updateDone();
	}

	/**
	 * Derive the hardware articles for the hardware set.
	 */
	public void deriveHardwareArticles()
	{
	}

	protected void init( final ProductSettings parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize with parent and name.
	 *
	 * @param parent Parent product settings.
	 * @param name   Name.
	 */
	protected void init( final ProductSettings parent, final String name )
	{
		super.init( parent );

		_name.set( name );
	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case HARDWARE_ARTICLES:
				// Routed through the getter so that field access also triggers derivation of the
				// articles.
				return getHardwareArticles();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get parent, casted to ProductSettings.
	 *
	 * @return The parent ProductSettings
	 */
	@Override
	public ProductSettings getParent()
	{
		// Assumes the parent is always ProductSettings; any other parent throws
		// ClassCastException.
		return (ProductSettings) super.getParent();
	}
}
