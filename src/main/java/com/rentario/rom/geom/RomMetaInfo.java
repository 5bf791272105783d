/*
 * Builds a single registry of names for geometry classes when the class loads, and hands it to a
 * model through registerTypes. Library and helper types go in through registerExternal, and the
 * path and segment types through register.
 */
package com.rentario.rom.geom;

import ab.j3d.geom.Contour;

import com.rentario.oss.Glob;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * Registry for ROM geometry classes.
 */
public class RomMetaInfo
        extends RomClassRegistry
{
  /**
   * Singleton instance of registry.
   */
  private static final RomMetaInfo INSTANCE = new RomMetaInfo();

  /**
   * Register types.
   *
   * @param rom ROM object to register types in.
   */
  public static void registerTypes( final RomModel rom )
  {
    // Every call passes the same static instance, so all models share one registry.
    rom.register( INSTANCE );
  }

  /**
   * Construct registry.
   */
  private RomMetaInfo()
  {
    registerExternal( "Contour", Contour.class );
    registerExternal( "Glob", Glob.class );
    registerExternal( "LocalizedString", LocalizedString.class );
    registerExternal( "NestedProperties", NestedProperties.class );
    register( "Path3D", Path3D.class );
    registerExternal( "Path3DTools", Path3DTools.class );
    // The abstract base class is registered under its own name, alongside its concrete segment
    // subclasses below.
    register( "Segment3D", Segment3D.class );
    register( "StartSegment3D", StartSegment3D.class );
    register( "ArcSegment3D", ArcSegment3D.class );
    register( "CloseSegment3D", CloseSegment3D.class );
    register( "CubicSegment3D", CubicSegment3D.class );
    register( "LineSegment3D", LineSegment3D.class );
    register( "QuadSegment3D", QuadSegment3D.class );
  }
}
