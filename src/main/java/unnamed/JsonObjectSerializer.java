/*
 * Serializes JsonObject values through the generic map serializer built from a String serializer
 * and MapSerializerKeys. Both directions first null-check their arguments and pass the decoder or
 * encoder through a JsonInput check, then delegate the map work; deserialize wraps the decoded map
 * in a new JsonObject. The descriptor answers every structural query from that map serializer's
 * descriptor but reports the JsonObject serial name, and one static instance of it is shared.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class JsonObjectSerializer implements KSerializer {
   public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
   /**
    * Reading the nested INSTANCE here runs the nested class's static block when this class
    * initializes.
    */
   private static final SerialDescriptor descriptor = JsonObjectSerializer.JsonObjectDescriptor.INSTANCE;

   private JsonObjectSerializer() {
   }

   @Override
   public JsonObject deserialize(Decoder decoder) {
      Checks.checkNotNull(decoder, "decoder");
      JsonInput.verifyInput(decoder);
      // The decoded value is cast to a raw Map before wrapping, so a non-Map result fails here
      // with ClassCastException.
      return new JsonObject((Map)Serializers.serializer(Serializers.serializerOf(StringCompanion.INSTANCE), MapSerializerKeys.INSTANCE).deserialize(decoder));
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public void serialize(Encoder encoder, JsonObject value) {
      Checks.checkNotNull(encoder, "encoder");
      Checks.checkNotNull(value, "value");
      JsonInput.verify(encoder);
      // Uses the same String-keyed map serializer as deserialize, so written and read forms match.
      Serializers.serializer(Serializers.serializerOf(StringCompanion.INSTANCE), MapSerializerKeys.INSTANCE).serialize(encoder, value);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Bridge for the untyped interface method; a value that is not a JsonObject throws
      // ClassCastException before any null check runs.
      this.serialize(encoder, (JsonObject)value);
   }

   // Delegates to the map descriptor but reports the JsonObject serial name.
   private static final class JsonObjectDescriptor implements SerialDescriptor {
      private final SerialDescriptor mapDescriptor;
      private static final String serialName;
      public static final JsonObjectSerializer.JsonObjectDescriptor INSTANCE;

      @Override
      public List getAnnotations() {
         return this.mapDescriptor.getAnnotations();
      }

      @Override
      public boolean isInline() {
         return this.mapDescriptor.isInline();
      }

      @Override
      public int getElementIndex(String name) {
         // The name is null-checked here before the map descriptor sees it.
         Checks.checkNotNull(name, "name");
         return this.mapDescriptor.getElementIndex(name);
      }

      @Override
      public boolean isNullable() {
         return this.mapDescriptor.isNullable();
      }

      @Override
      public List getElementAnnotations(int index) {
         return this.mapDescriptor.getElementAnnotations(index);
      }

      @Override
      public SerialDescriptor getElementDescriptor(int index) {
         return this.mapDescriptor.getElementDescriptor(index);
      }

      @Override
      public String getElementName(int index) {
         return this.mapDescriptor.getElementName(index);
      }

      @Override
      public boolean isElementOptional(int index) {
         return this.mapDescriptor.isElementOptional(index);
      }

      @Override
      public String getSerialName() {
         // Only this query differs from the map descriptor, so formats see the JsonObject name
         // with map structure.
         return serialName;
      }

      @Override
      public SerialKind getKind() {
         return this.mapDescriptor.getKind();
      }

      @Override
      public int elementsCount() {
         return this.mapDescriptor.elementsCount();
      }

      JsonObjectDescriptor() {
         // Every query except getSerialName is answered by this descriptor.
         this.mapDescriptor = Serializers.serializer(Serializers.serializerOf(StringCompanion.INSTANCE), MapSerializerKeys.INSTANCE).getDescriptor();
      }

      static {
         // The constructor reads only the map serializer, so creating INSTANCE before serialName
         // is assigned does not matter; getSerialName returns the name once this block has
         // finished.
         INSTANCE = new JsonObjectSerializer.JsonObjectDescriptor();
         serialName = "kotlinx.serialization.json.JsonObject";
      }
   }
}
