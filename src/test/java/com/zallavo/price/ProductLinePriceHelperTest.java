package com.zallavo.price;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleString;
import org.junit.jupiter.api.Test;

/**
 * Tests how a product line keeps its price aspects: as text made by
 * {@link ProductLinePriceHelper#createPriceAspectsData} (nested properties holding localized or
 * resource bundle display names), and as serialized records.
 */
class ProductLinePriceHelperTest
{
	/**
	 * Price aspects come back from their text form with name, unit, display name and matrix, also
	 * when the texts hold characters that the nested text form must escape.
	 */
	@Test
	void priceAspectsSurviveTextForm()
	{
		final LocalizedString salePriceName = new LocalizedString( "Sale price = net\nincl. VAT" );
		salePriceName.set( "nl", "Verkoopprijs" );
		final PriceAspect salePrice = createAspect( "sale=price", "m2", salePriceName );
		salePrice.aspectMatrix.put( "base", new BigDecimal( "1.25" ) );
		salePrice.aspectMatrix.put( "panel:area", new BigDecimal( "100" ) );
		final PriceAspect purchasePrice = createAspect( "purchasePrice", null, new ResourceBundleString( PriceAspect.class, "purchasePrice" ) );

		final List<PriceAspect> result = ProductLinePriceHelper.parsePriceAspectsData( ProductLinePriceHelper.createPriceAspectsData( List.of( salePrice, purchasePrice ) ) );

		assertEquals( 2, result.size() );
		assertEquals( "sale=price", result.get( 0 ).name );
		assertEquals( "m2", result.get( 0 ).unit );
		assertEquals( salePriceName, result.get( 0 ).displayName );
		assertEquals( "Verkoopprijs", result.get( 0 ).displayName.get( new Locale( "nl", "BE" ) ) );
		assertEquals( Map.of( "base", new BigDecimal( "1.25" ), "panel:area", new BigDecimal( "100" ) ), result.get( 0 ).aspectMatrix );
		assertEquals( "purchasePrice", result.get( 1 ).name );
		assertNull( result.get( 1 ).unit );
		assertEquals( purchasePrice.displayName, result.get( 1 ).displayName );
		assertTrue( result.get( 1 ).aspectMatrix.isEmpty() );

		assertTrue( ProductLinePriceHelper.parsePriceAspectsData( ProductLinePriceHelper.createPriceAspectsData( List.of() ) ).isEmpty() );
	}

	/**
	 * A price aspect whose text holds no matrix comes back with its name and an empty matrix, and
	 * the aspects after it are read too.
	 */
	@Test
	void aspectWithoutMatrixIsRead()
	{
		final NestedProperties properties = new NestedProperties();
		properties.getNested( "0" ).set( "name", "salePrice" );
		properties.getNested( "0" ).set( "displayName", new LocalizedString( "Sale price" ).toString() );
		properties.getNested( "1" ).set( "name", "costPrice" );
		properties.getNested( "1" ).set( "displayName", new LocalizedString( "Cost price" ).toString() );

		final List<PriceAspect> result = ProductLinePriceHelper.parsePriceAspectsData( PropertyTools.toString( properties ) );

		assertEquals( List.of( "salePrice", "costPrice" ), result.stream().map( aspect -> aspect.name ).toList() );
		assertTrue( result.get( 0 ).aspectMatrix.isEmpty() );
	}

	/**
	 * A price aspect with a localized display name survives Java serialization, the form in which
	 * records travel to and from the database server.
	 */
	@Test
	void priceAspectSurvivesSerialization()
	throws Exception
	{
		final LocalizedString displayName = new LocalizedString( "Price" );
		displayName.set( new Locale( "nl" ), "Prijs" );
		final PriceAspect aspect = createAspect( "price", "pcs", displayName );

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try ( final ObjectOutputStream out = new ObjectOutputStream( bytes ) )
		{
			out.writeObject( aspect );
		}
		final PriceAspect result;
		try ( final ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ) )
		{
			result = (PriceAspect)in.readObject();
		}

		assertEquals( displayName, result.displayName );
		assertEquals( "Prijs", result.displayName.get( new Locale( "nl" ) ) );
	}

	/**
	 * Creates a price aspect.
	 *
	 * @param name        Name.
	 * @param unit        Unit.
	 * @param displayName Display name.
	 *
	 * @return Price aspect.
	 */
	private static PriceAspect createAspect( final String name, final String unit, final LocalizableString displayName )
	{
		final PriceAspect result = new PriceAspect();
		result.name = name;
		result.unit = unit;
		result.displayName = displayName;
		return result;
	}
}
