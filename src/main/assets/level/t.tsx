<tileset name="t" tilewidth="4" tileheight="4" tilecount="40" columns="40">
<image source="t.png" width="160" height="4"/>
</tileset>
