// The example start: it plays the loader's and the game's part for the mod.
package example;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import net.calmevan.lightdarkhell.Config;
import net.calmevan.lightdarkhell.Lightdarkhell;
import net.calmevan.lightdarkhell.LightdarkhellClient;
import net.calmevan.lightdarkhell.StarterTorches;
import net.calmevan.lightdarkhell.client.HellRender;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class GameHost {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(Lightdarkhell.MODID);
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final Level level = new Level();
    private final PrintStream out;
    private Screen screen;

    public GameHost(Path dir, boolean client, boolean yacl, PrintStream out) throws IOException {
        this.out = out;
        ModList.get().loaded.clear();
        if (yacl) {
            ModList.get().loaded.add("yet_another_config_lib_v3");
        }
        new Lightdarkhell(modBus, container);
        if (client) {
            new LightdarkhellClient(container);
        }
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        // Only these three classes are registered, each on one bus chosen by its handlers; the
        // loader finds subscribers by scanning for the annotation.
        for (Class<?> subscriber : List.of(Config.class, StarterTorches.class, LightdarkhellClient.GameEvents.class)) {
            if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(dist)) {
                boolean modEvents = Arrays.stream(subscriber.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(
                        SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]));
                (modEvents ? modBus : gameBus).register(subscriber);
            }
        }
        Files.createDirectories(dir.resolve("config"));
        for (ModConfig config : container.configs) {
            // A dedicated server skips CLIENT configs, so their files are never read, as the
            // loader also does.
            if (client || config.getType() != ModConfig.Type.CLIENT) {
                config.getSpec().load(dir.resolve("config").resolve(config.getFileName()));
                modBus.post(new ModConfigEvent.Loading(config));
            }
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            ServerPlayer player = words[0].matches("join|die|leave-end|fill")
                    ? players.computeIfAbsent(words[1], name -> new ServerPlayer(level)) : null;
            switch (words[0]) {
                case "join" -> gameBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
                case "die" -> {
                    if (!level.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
                        // Death here just empties the slots; in the game, without keepInventory,
                        // the items drop into the world.
                        Arrays.fill(player.getInventory().items, null);
                    }
                    gameBus.post(new PlayerEvent.PlayerRespawnEvent(player, false));
                }
                // The flag is true, as the game's respawn event marks a return from the End.
                case "leave-end" -> gameBus.post(new PlayerEvent.PlayerRespawnEvent(player, true));
                case "fill" -> {
                    while (player.getInventory().add(new ItemStack(Items.DIRT, 64))) {
                    }
                }
                case "gamerule" -> level.getGameRules().put(words[1], Boolean.parseBoolean(words[2]));
                case "fog" -> {
                    ViewportEvent.ComputeFogColor fog = gameBus.post(new ViewportEvent.ComputeFogColor(
                            Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3])));
                    out.println("fog " + fog.red + " " + fog.green + " " + fog.blue);
                }
                case "state" -> {
                    for (Field field : HellRender.class.getFields()) {
                        out.print(field.getName() + "=" + field.get(null) + " ");
                    }
                    out.println();
                }
                case "config" -> {
                    screen = ((IConfigScreenFactory) container.extensionPoints.get(IConfigScreenFactory.class)).createScreen(container, null);
                    out.println(screen.getClass().getSimpleName());
                    if (screen instanceof YetAnotherConfigLib yacl) {
                        yacl.categories.forEach(category -> {
                            out.println(category.name.getString());
                            category.groups.forEach(group -> {
                                out.println("  " + (group.name == null ? "" : group.name.getString()));
                                group.options.forEach(this::print);
                            });
                        });
                    }
                }
                case "set" -> print(((YetAnotherConfigLib) screen).options()
                        .filter(option -> option.name.key().endsWith("." + words[1])).findFirst().orElseThrow().requestSet(words[2]));
                case "save" -> ((YetAnotherConfigLib) screen).save();
                default -> throw new IllegalArgumentException();
            }
            if (player != null) {
                out.println(words[1] + ": inventory " + Arrays.stream(player.getInventory().items)
                        .filter(stack -> stack != null).toList() + ", dropped " + player.dropped);
            }
        } catch (Exception exception) {
            out.println("commands: join NAME | die NAME | leave-end NAME | fill NAME | gamerule keepInventory true|false"
                    + " | fog R G B | state | config | set KEY VALUE | save");
        }
    }

    private void print(Option<?> option) {
        out.println("    " + option.name.getString() + ": " + option.pendingValue);
    }

    public static void main(String[] args) throws IOException {
        GameHost host = new GameHost(Path.of(""), !List.of(args).contains("server"), List.of(args).contains("yacl"), System.out);
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            host.run(input.nextLine());
        }
    }
}
