/*
 * The tests drive the mod in two ways. GameHost writes both TOML configs into a temporary
 * directory, builds the mod and replays text commands, and its printed output is captured and
 * split into lines. Mixin handlers are called directly through reflection on anonymous subclasses,
 * with their shadow fields and HellRender's static fields set by hand. HellRender's fields are
 * static and outlive a test, so a test must set every switch it reads, either directly or through
 * the config it loads.
 */
package net.calmevan.lightdarkhell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import example.GameHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.calmevan.lightdarkhell.client.HellRender;
import net.calmevan.lightdarkhell.client.HellRenderTypes;
import net.calmevan.lightdarkhell.mixin.client.EndPortalRendererMixin;
import net.calmevan.lightdarkhell.mixin.client.LevelRendererMixin;
import net.calmevan.lightdarkhell.mixin.client.LightTextureMixin;
import net.calmevan.lightdarkhell.mixin.client.ShaderInstanceMixin;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Each job through the example start, and each mixin handler as its woven target calls it. */
class LightdarkhellTest {
    /**
     * The line printed for a player who holds exactly one torch and has dropped nothing.
     */
    private static final String ONE_TORCH = "steve: inventory [1 torch], dropped []";

    /**
     * JUnit gives each test a fresh temporary directory, and GameHost uses it as the game
     * directory.
     */
    @TempDir
    Path dir;

    /**
     * Holds everything GameHost prints; run clears it first, so each run returns only the lines
     * printed by its own commands.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Both TOML files must exist before GameHost is built, because its constructor loads the specs
     * from them and posts the Loading events; an empty string gives an empty file.
     */
    private GameHost start(boolean client, boolean yacl, String clientToml, String commonToml) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lightdarkhell-client.toml"), clientToml);
        Files.writeString(dir.resolve("config/lightdarkhell-common.toml"), commonToml);
        return new GameHost(dir, client, yacl, new PrintStream(out, true));
    }

    private List<String> run(GameHost host, String... commands) {
        out.reset();
        Stream.of(commands).forEach(host::run);
        return out.toString().lines().toList();
    }

    private String file(String type) throws Exception {
        return Files.readString(dir.resolve("config/lightdarkhell-" + type + ".toml"));
    }

    /**
     * Invokes a private handler the way the woven target would, and returns the callback so the
     * caller can read its cancel state or return value.
     */
    private static <C extends CallbackInfo> C call(Object mixin, String handler, C callback) throws Exception {
        // The handler is looked up on the superclass because the instance is an anonymous subclass
        // and getDeclaredMethod ignores inherited methods; the callback's runtime class must match
        // the parameter type exactly, e.g. CallbackInfoReturnable for the portal handler.
        Method method = mixin.getClass().getSuperclass().getDeclaredMethod("lightdarkhell$" + handler, callback.getClass());
        method.setAccessible(true);
        method.invoke(mixin, callback);
        return callback;
    }

    private static boolean cancelled(Object mixin, String handler) throws Exception {
        // The callback is built cancellable, so isCancelled reports whether the handler called
        // cancel.
        return call(mixin, handler, new CallbackInfo(handler, true)).isCancelled();
    }

    private static <T> T shadow(T mixin, String name, Object value) throws Exception {
        // Writes the mixin's private shadow field, which in the game would alias the target's
        // field; returning the mixin lets calls nest, as lightMapComesFromBrightnessAt does.
        Field field = mixin.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(mixin, value);
        return mixin;
    }

    /** Red and alpha of the colour modulator, and the fog start, once applied. */
    private static List<Float> applied(String... samplers) throws Exception {
        // The sampler list picks the branch: Sampler0 alone is treated as unlit geometry, and
        // adding Sampler2 leaves the colour modulator untouched.
        ShaderInstanceMixin shader = shadow(new ShaderInstanceMixin() {
        }, "samplerNames", List.of(samplers));
        // New uniforms start at zero, so a value still at 0 afterwards means the handler didn't
        // set it.
        shader.COLOR_MODULATOR = new Uniform();
        shader.FOG_START = new Uniform();
        // This callback is not cancellable; only the uniform values are read back.
        call(shader, "flattenUnlitGeometry", new CallbackInfo("apply", false));
        return List.of(shader.COLOR_MODULATOR.values[0], shader.COLOR_MODULATOR.values[3], shader.FOG_START.values[0]);
    }

    @Test
    void loaderRegistersTheClientAndCommonConfigs() throws Exception {
        // Configs come out as type and spec pairs in registration order: client first, then
        // common.
        assertEquals(List.of(ModConfig.Type.CLIENT, Config.SPEC, ModConfig.Type.COMMON, CommonConfig.SPEC), start(true, false, "", "")
                .container.configs.stream().flatMap(config -> Stream.of(config.getType(), config.getSpec())).toList());
    }

    @Test
    void metadataNamesTheModAndListsEveryMixin() throws Exception {
        String mods = Files.readString(Path.of("src/main/resources/META-INF/neoforge.mods.toml"));
        // The quote right before lightdarkhell.mixins.json means a longer file name ending in that
        // text won't match.
        assertTrue(mods.contains("modId = \"" + Lightdarkhell.MODID) && mods.contains("\"lightdarkhell.mixins.json"));
        try (Stream<Path> files = Files.list(Path.of("src/main/java/net/calmevan/lightdarkhell/mixin/client"))) {
            // Builds the exact client array the mixin JSON must hold: every file in mixin/client
            // as a quoted client.Name entry, sorted and comma-joined. Whitespace is stripped from
            // the JSON first, so a file that is missing from the JSON or listed out of order
            // fails.
            assertTrue(Files.readString(Path.of("src/main/resources/lightdarkhell.mixins.json")).replaceAll("\\s", "").contains(
                    files.map(file -> "\"client." + file.getFileName().toString().replace(".java", "\"")).sorted()
                            .collect(Collectors.joining(",", "\"client\":[", "]"))));
        }
    }

    @Test
    void clientConfigFileDrivesTheRenderer() throws Exception {
        // Colours are read as hex RRGGBB scaled to 0..1, with or without a leading #, in either
        // case: 0x80 = 128 gives green 128/255.
        start(true, false, "skyColor = \"#FF8000\"\nworldColor = \"00ff00\"\ndisableFog = false\nskyLightInfluence = 0.5\n", "");
        assertEquals(List.of(1.0f, 128 / 255.0f, 0.0f, 0.0f, 1.0f, 0.5f, false), List.of(HellRender.skyRed, HellRender.skyGreen,
                HellRender.skyBlue, HellRender.worldRed, HellRender.worldGreen, HellRender.skyLightInfluence, HellRender.disableFog));
        // validateHex rejects "FFF": the default is written back. The common config leaves HellRender be.
        GameHost host = start(true, false, "skyColor = \"FFF\"\n", "");
        // A marker value that would be overwritten if loading the common config touched
        // HellRender.
        HellRender.skyRed = 0.25f;
        // Index 1 is the common config, by the registration order checked above.
        host.modBus.post(new ModConfigEvent.Loading(host.container.configs.get(1)));
        // skyBlue 1.0 comes from the FFFFFF default that was written back in place of the rejected
        // value.
        assertTrue(file("client").contains("skyColor = \"FFFFFF\"") && HellRender.skyBlue == 1.0f && HellRender.skyRed == 0.25f);
    }

    @Test
    void fogTakesTheSkyColourOnlyWhileEnabled() throws Exception {
        // Green 0x80 / 255 prints as 0.5019608 through Float.toString.
        assertEquals(List.of("fog 1.0 0.5019608 0.0"), run(start(true, false, "skyColor = \"FF8000\"\n", ""), "fog 0.5 0.6 0.9"));
        // With enabled = false the event keeps the colour it was posted with.
        assertEquals(List.of("fog 0.5 0.6 0.9"), run(start(true, false, "enabled = false\n", ""), "fog 0.5 0.6 0.9"));
    }

    @Test
    void starterTorchesOnFirstJoinOnly() throws Exception {
        GameHost host = start(true, false, "", "");
        // A second join of the same player adds no torch, so the count stays at one.
        assertEquals(List.of(ONE_TORCH, ONE_TORCH), run(host, "join steve", "join steve"));
        // fill packs the inventory with dirt until add fails, so the starter torch can't fit and
        // is dropped; get(1) is the join line, after fill's own line.
        assertTrue(run(host, "fill alex", "join alex").get(1).endsWith("dropped [1 torch]"));
        // starterTorches = 0 in the common config gives no torch at all.
        assertEquals(List.of("bob: inventory [], dropped []"), run(start(true, false, "", "starterTorches = 0\n"), "join bob"));
    }

    @Test
    void torchesAfterADeathOnly() throws Exception {
        GameHost host = start(true, false, "", "");
        // die empties the inventory before the respawn event, so ONE_TORCH after it means a torch
        // was given again; after leave-end the player still holds just the one.
        assertEquals(List.of(ONE_TORCH, ONE_TORCH, ONE_TORCH), run(host, "join steve", "die steve", "leave-end steve"));
        // With keepInventory the torch survives death and no second one is added.
        assertEquals(List.of(ONE_TORCH), run(host, "gamerule keepInventory true", "die steve"));
        assertEquals("bob: inventory [], dropped []", run(start(true, false, "", "torchesOnRespawn = false\n"), "join bob", "die bob").get(1));
    }

    @Test
    void dedicatedServerLoadsNoClientPart() throws Exception {
        // Turned on first to show it has no effect here: no client subscriber is registered, so
        // the fog comes back unchanged.
        HellRender.enabled = true;
        GameHost host = start(false, false, "", "");
        assertEquals(List.of("fog 0.5 0.6 0.9", ONE_TORCH), run(host, "fog 0.5 0.6 0.9", "join steve"));
        // start wrote the client file empty, and it stays empty because its spec is never loaded;
        // no config screen is registered either.
        assertTrue(file("client").isEmpty() && host.container.extensionPoints.isEmpty());
    }

    @Test
    void yaclScreenEditsAndSavesBothFiles() throws Exception {
        GameHost host = start(true, true, "skyColor = \"#FF8000\"\n", "");
        List<String> screen = run(host, "config");
        // Unindented lines are the screen class and the category names; indented lines are groups
        // and options.
        assertEquals(List.of("YetAnotherConfigLib", "Rendering", "Gameplay"), screen.stream().filter(line -> !line.startsWith(" ")).toList());
        // Two spaces followed by text are named groups (3), four spaces are options (10); an
        // unnamed group prints two spaces only and isn't counted.
        assertEquals(List.of(3L, 10L), List.of(screen.stream().filter(line -> line.matches("  \\S.*")).count(),
                screen.stream().filter(line -> line.startsWith("    ")).count()));
        // Colour options print as java.awt.Color, and no printed line may contain the text
        // lightdarkhell.
        assertTrue(screen.contains("    Sky colour: java.awt.Color[r=255,g=128,b=0]") && !screen.toString().contains("lightdarkhell."));
        // set finds the option whose name key ends with .KEY and parses the value; save applies
        // each pending value and then runs the save function, which writes both files.
        run(host, "set skyColor FF0000", "set lightBrightness 1.5", "set starterTorches 3", "save");
        assertTrue(file("client").contains("skyColor = \"FF0000\"") && file("client").contains("lightBrightness = 1.5")
                && file("common").contains("starterTorches = 3"));
        // After the save the new values are in HellRender too: FF0000 gives skyGreen 0.
        assertEquals(List.of(0.0f, 1.5f), List.of(HellRender.skyGreen, HellRender.lightBrightness));
    }

    @Test
    void withoutYaclTheGeneratedScreenOpens() throws Exception {
        // With YACL missing from the mod list, the screen factory returns a ConfigurationScreen.
        assertEquals(List.of("ConfigurationScreen"), run(start(true, false, "", ""), "config"));
    }

    @Test
    void blackoutTintsUnlitShadersWhileTheLevelRenders() throws Exception {
        // An anonymous subclass, because call looks handlers up on getSuperclass.
        LevelRendererMixin level = new LevelRendererMixin() {
        };
        HellRender.enabled = true;
        HellRender.disableFog = true;
        HellRender.worldRed = 0.25f;
        // Shader-colour alpha 0.5 should reach the modulator's alpha, while red comes from
        // worldRed.
        RenderSystem.getShaderColor()[3] = 0.5f;
        call(level, "beginLevel", new CallbackInfo("renderLevel", false));
        // Inside a level render with fog disabled, an unlit shader gets worldRed, the shader alpha
        // and a fog start of Float.MAX_VALUE; a shader with Sampler2 keeps a zero modulator but
        // still gets the far fog start.
        assertEquals(List.of(List.of(0.25f, 0.5f, Float.MAX_VALUE), List.of(0.0f, 0.0f, Float.MAX_VALUE)),
                List.of(applied("Sampler0"), applied("Sampler0", "Sampler2")));
        HellRender.disableFog = false;
        // With fog enabled, the fog start stays at zero.
        assertEquals(List.of(0.25f, 0.5f, 0.0f), applied("Sampler0"));
        call(level, "endLevel", new CallbackInfo("renderLevel", false));
        // After endLevel nothing is set, even for an unlit shader and with enabled still on.
        assertEquals(List.of(0.0f, 0.0f, 0.0f), applied("Sampler0"));
    }

    @Test
    void endPortalsDrawWithTheBlackPortalWhileEnabled() throws Exception {
        EndPortalRendererMixin portal = new EndPortalRendererMixin() {
        };
        HellRender.enabled = true;
        // While enabled, the handler sets BLACK_PORTAL as the return value; with the mod off it
        // sets none, so null comes back.
        assertEquals(HellRenderTypes.BLACK_PORTAL, call(portal, "blackPortal", new CallbackInfoReturnable<>("renderType", true)).getReturnValue());
        HellRender.enabled = false;
        assertEquals(null, call(portal, "blackPortal", new CallbackInfoReturnable<>("renderType", true)).getReturnValue());
    }

    @Test
    void skyCloudsAndWeatherAreSkippedAsConfigured() throws Exception {
        HellRender.enabled = true;
        HellRender.hideClouds = true;
        HellRender.hideWeather = false;
        // The order is sky, clouds, weather; the sky is skipped whenever enabled is on.
        assertEquals(List.of(true, true, false), skipped());
        HellRender.hideClouds = false;
        HellRender.hideWeather = true;
        assertEquals(List.of(true, false, true), skipped());
        HellRender.enabled = false;
        assertEquals(List.of(false, false, false), skipped());
    }

    private static List<Boolean> skipped() throws Exception {
        LevelRendererMixin level = new LevelRendererMixin() {
        };
        return List.of(cancelled(level, "skipSky"), cancelled(level, "skipClouds"), cancelled(level, "skipWeather"));
    }

    @Test
    void lightMapComesFromBrightnessAt() throws Exception {
        // 16×16 matches the handler's loop bounds.
        NativeImage pixels = new NativeImage(16, 16);
        LightTextureMixin texture = shadow(shadow(new LightTextureMixin() {
        }, "lightPixels", pixels), "lightTexture", new DynamicTexture());
        HellRender.enabled = true;
        HellRender.skyLightInfluence = 0.0f;
        HellRender.lightBrightness = 1.0f;
        // x is the block light and y the sky light: daylight alone is black, block light 15 white.
        assertEquals(List.of(true, 0xFF000000, 0xFFFFFFFF), List.of(cancelled(texture, "hellLightMap"), pixels.getPixelRGBA(0, 15),
                pixels.getPixelRGBA(15, 0)));
        // Full sky-light influence makes sky light 15 alone white, and at brightness 2 block light
        // 7 with no sky light gives 0x5B.
        HellRender.skyLightInfluence = 1.0f;
        HellRender.lightBrightness = 2.0f;
        cancelled(texture, "hellLightMap");
        assertEquals(List.of(0xFFFFFFFF, 0xFF5B5B5B), List.of(pixels.getPixelRGBA(0, 15), pixels.getPixelRGBA(7, 0)));
        HellRender.enabled = false;
        // Disabled, the handler returns before touching the pixels and doesn't cancel.
        assertEquals(false, cancelled(texture, "hellLightMap"));
    }
}
