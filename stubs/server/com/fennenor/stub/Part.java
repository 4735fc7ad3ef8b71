// Part of the stand-in for the department's web services: one part of the app registers its routes.
package com.fennenor.stub;

/** A part of the stand-in: registers its routes over the shared tables. Listed in StandInServer.PARTS. */
public interface Part {
    void register(Routes r, Db db);
}
