// Stand-in for the game: Forge 47's game paths: the game directory is run/ under the working directory, or the gameDir system property.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path game = Path.of(System.getProperty("gameDir", "run")).toAbsolutePath();
        return this == GAMEDIR ? game : game.resolve("config");
    }
}
