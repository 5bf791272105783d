/*
 * Declares lookups and stores for decors, materials, appearances and geometry. Lookups by code or
 * id return null when nothing matches, and the list lookups take collections of keys.
 */
package com.zallavo.db;

import ab.j3d.appearance.Appearance;

import com.zallavo.xml.geometry.Geometry;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DecorLibrary
{
	/**
	 * Decors are looked up by the same three codes that form the unique key of the Decors table.
	 */
	@Nullable
	Decor getDecor( @NotNull String vendorCode, @NotNull String decorCode, @NotNull String textureCode );

	@Nullable
	Decor getDecorById( int id );

	@NotNull
	List< Decor > getDecorsById( @NotNull Collection< Integer > ids );

	@NotNull
	List< Decor > getDecors();

	void storeDecor( @NotNull Decor decor );

	@Nullable
	Material getMaterialByCode( @NotNull String code );

	@NotNull
	List< Material > getMaterialsByCode( @NotNull Collection< String > codes );

	@Nullable
	Appearance getAppearanceByCode( @NotNull String code );

	@NotNull
	List< Material > getMaterials();

	void storeMaterial( @NotNull Material material );

	/**
	 * Unlike the other single lookups, this method is declared never to return null.
	 */
	@NotNull
	Geometry getGeometryByName( @NotNull String name );

	void storeGeometry( @NotNull Geometry geometry );
}
