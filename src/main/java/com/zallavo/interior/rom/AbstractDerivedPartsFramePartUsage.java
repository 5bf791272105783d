package com.zallavo.interior.rom;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Part usage in a derived parts frame. The system and system variant of the
 * part are taken from the frame it makes part of.
 */
public class AbstractDerivedPartsFramePartUsage
extends FramePartUsage
{
	/**
	 * Initialize object during construction.
	 *
	 * @param model ROM model for this object.
	 */
	public AbstractDerivedPartsFramePartUsage( final RomModel<?> model )
	{
		super( model );
	}

	public AbstractDerivedPartsFramePartUsage( final RomModel<?> model, final @Nullable AbstractDerivedPartsFrame parent, final PartDefinition defaultPart )
	{
		// The parent's ROM takes precedence over the given model, so the usage always lives in the
		// same model as its frame; the model argument only applies when no parent is given.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, defaultPart );
	}

	/**
	 * Called by constructors to initialize the object.
	 *
	 * @param parent Parent object of this object.
	 * @param defaultPart Part that this usage is based on.
	 */
	protected void init( final AbstractDerivedPartsFrame parent, final PartDefinition defaultPart )
	{
		super.init( parent, defaultPart );
	}

	@Override
	public AbstractDerivedPartsFrame getParent()
	{
		return (AbstractDerivedPartsFrame)super.getParent();
	}

	@Override
	public void setPartProductProperties( final Product product, final AugmentedList<Property> properties )
	{
		super.setPartProductProperties( product, properties );

		// Passing false leaves any system property already in the product's list untouched; the
		// frame's values are only added when missing.
		product.setOptionalProperty( properties, "system", getParent().getSystemName(), false );
		product.setOptionalProperty( properties, "systemVariant", getParent().getSystemVariantName(), false );
	}

	@Override
	public void setPartProperties( final NestedProperties properties )
	{
		super.setPartProperties( properties );

		// Unlike the product variant above, these calls overwrite whatever the superclass just
		// stored, so the frame's system always wins here.
		properties.set( "system", getParent().getSystemName() );
		properties.set( "systemVariant", getParent().getSystemVariantName() );
	}
}
