/*
 * Holds a Payload and reports a fixed type id through the TypeTagged interface.
 */
package shared;

import content.Payload;

public final class GsonTypeId implements TypeTagged {
    public final Payload gson;

    public GsonTypeId(Payload gson) {
        this.gson = gson;
    }

    @Override // shared.TypeTagged
    public final int typeId() {
        return 1718776947;
    }
}
